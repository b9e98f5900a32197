/*
 * Routes SDK logging to LogManager's logger. debug and i use the fixed tag unless debug is given
 * one. e passes only the message, so its tag is left to the logger.
 */
package com.calvira.sdk.util.common;

import com.calvira.sdk.LogManager;

/**
 * Short-hand for the SDK logger (LogManager's debug logger).
 */
public class LogUtil {

    private static final String TAG = "XJSdk";

    public static void debug(String message) {
        LogManager.getLogger().d(TAG, message);
    }

    public static void debug(String tag, String message) {
        LogManager.getLogger().d(tag, message);
    }

    public static void i(String message) {
        LogManager.getLogger().i(TAG, message);
    }

    public static void e(String message) {
        LogManager.getLogger().e(message);
    }
}
