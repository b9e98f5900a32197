/*
 * Logging contract used across the SDK: a debug switch that can be toggled and restored from
 * storage, tagged debug, info and error output, and throwable logging.
 */
package com.calvira.sdk;

import android.content.Context;

/**
 * 日志输出接口 (ConsoleLogger, DebugSwitchLogger)
 */
public interface DebugLogger {
    void toggleDebugMode(Context context);

    void init(Context context);

    boolean isOpen();

    void log(String message);

    void info(String str);

    void d(String str);

    void d(String tag, String message);

    void e(String str);

    void i(String tag, String message);

    void logThrowable(Throwable t);
}
