/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 * Auto-loading rewarded video: each added placement "loads" on the main thread (once ATSDK.init had an
 * app id), and a shown ad plays start, end, reward and close, then loads again.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATRewardVideoAutoAd {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static ATRewardVideoAutoLoadListener loadListener;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        loadListener = listener;
        if (placementIds != null) {
            addPlacementId(placementIds);
        }
    }

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            load(placementId);
        }
    }

    private static void load(final String placementId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!ATSDK.isInited() || TextUtils.isEmpty(placementId)) {
                    if (loadListener != null) {
                        loadListener.onRewardVideoAutoLoadFail(placementId, new AdError("no app id or placement id"));
                    }
                    return;
                }
                ready.add(placementId);
                if (loadListener != null) {
                    loadListener.onRewardVideoAutoLoaded(placementId);
                }
            }
        });
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
    }

    public static boolean isAdReady(String placementId) {
        return placementId != null && ready.contains(placementId);
    }

    /**
     * Plays whether or not the placement is ready, and needs a non-null listener; the real SDK
     * plays only a loaded ad.
     */
    public static void show(Activity activity, final String placementId, String scenario, final ATRewardVideoAutoEventListener listener) {
        ready.remove(placementId);
        final ATAdInfo info = new ATAdInfo(placementId);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
                load(placementId);
            }
        });
    }
}
