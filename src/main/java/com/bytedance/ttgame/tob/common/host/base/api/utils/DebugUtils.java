/*
 * Reads the debug switches for the test environments from a private preferences file. Each getter
 * opens the file again and returns a fixed default when the key is absent. The channel defaults to
 * null, the switches to false and the headers to an empty string.
 */
package com.bytedance.ttgame.tob.common.host.base.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug switches of the test environments, kept in the "osdk_debug" preferences.
 */
public final class DebugUtils {
    /**
     * The preferences are private to the app, so they can only be set from inside it.
     */
    private static final String SP_NAME = "osdk_debug";

    private DebugUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the channel that overrides the package channel in debug mode, or null
     */
    public static String getChannel(Context context) {
        // When this returns null, the package channel stays in use.
        return sp(context).getString("channel", null);
    }

    public static boolean isBoeOpen(Context context) {
        return sp(context).getBoolean("boe_open", false);
    }

    public static boolean isPpeOpen(Context context) {
        return sp(context).getBoolean("ppe_open", false);
    }

    public static String getBoeHeader(Context context) {
        // This header is read whether or not isBoeOpen is true, so a caller should check the
        // switch first.
        return sp(context).getString("boe_header", "");
    }

    public static String getPpeHeader(Context context) {
        return sp(context).getString("ppe_header", "");
    }

    public static boolean isMockDeviceInfo(Context context) {
        return sp(context).getBoolean("mock_device_info", false);
    }
}
