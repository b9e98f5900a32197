/*
 * Holds two static loggers, a switchable default one and a console one, and returns one of them
 * based on a debug flag. Both loggers must be initialised with a context through initLoggers.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.SdkConstants;

public class LogManager {

    private static DebugLogger defaultLogger = new DebugSwitchLogger();
    private static DebugLogger debugLogger = new ConsoleLogger();

    public static DebugLogger getLogger(boolean isDebugMode) {
        return isDebugMode ? debugLogger : defaultLogger;
    }

    public static void initLoggers(Context context) {
        defaultLogger.init(context);
        debugLogger.init(context);
    }

    public static DebugLogger getLogger() {
        // The no-argument form always returns the console logger, whatever the debug setting.
        return getLogger(true);
    }

    public static void setupLogger(Context context) {
        // Toggles the default logger's mode and always turns logging on globally.
        defaultLogger.toggleDebugMode(context);
        SdkConstants.logEnabled = true;
    }
}
