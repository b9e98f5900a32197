/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 * A banner view whose load reports, on the main thread, loaded and shown once ATSDK.init had an app
 * id, and failed before.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Reports shown right after loaded, whether or not the view is on screen; the real banner reports
 * a show when it is displayed.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ATSDK.isInited()) {
                    listener.onBannerLoaded();
                    listener.onBannerShow(new ATAdInfo(placementId));
                } else {
                    listener.onBannerFailed(new AdError("no app id"));
                }
            }
        });
    }
}
