/*
 * Writes debug logs under one shared tag, with the caller's label in brackets before the message.
 */
package com.calvira.sdk.base.ads;

import android.util.Log;

/**
 * Description: 统一LOG
 */
public class XJAdsLogUtil {
    private static String TAG = "XJ_SDK_ADS_LOG";

    public static void log(String tag, String msg) {
        Log.d(TAG, "[" + tag + "]:" + msg);
    }

    /**
     * Passes an empty label, so the output reads "[]:" followed by the message.
     */
    public static void log(String msg) {
        log("", msg);
    }
}
