/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 * Keeps the app id the SDK was started with (the key is ignored); no network, no real ads.
 */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

public class ATSDK {
    private static String appId;

    /**
     * Fixed here; the real SDK returns its version name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    /** True once init had an app id: the stand-in then has ads to give. */
    public static boolean isInited() {
        return !TextUtils.isEmpty(appId);
    }
}
