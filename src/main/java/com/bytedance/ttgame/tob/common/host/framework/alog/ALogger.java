/*
 * Sends every SDK log line to the host's LoggerWriter when one is available, and otherwise to
 * android.util.Log. The writer is looked up again on each call, so lines logged before the host
 * registers its delegate go to Logcat and later lines go to the host.
 */
package com.bytedance.ttgame.tob.common.host.framework.alog;

import android.util.Log;

import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.ALoggerDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.LoggerWriter;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

/**
 * The SDK's log: written through the host's ALogger delegate, or to android.util.Log without one.
 */
public final class ALogger {

    private ALogger() {
    }

    /**
     * d and e take no throwable, so the writer gets null for it.
     */
    public static void d(String tag, String msg) {
        LoggerWriter writer = writer();
        if (writer != null) {
            writer.d(tag, msg, null);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        LoggerWriter writer = writer();
        if (writer != null) {
            writer.i(tag, msg, tr);
        } else {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        LoggerWriter writer = writer();
        if (writer != null) {
            writer.w(tag, msg, tr);
        } else {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        LoggerWriter writer = writer();
        if (writer != null) {
            writer.e(tag, msg, null);
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * Returns null when the host service, its ALogger delegate or the delegate's writer is
     * missing, and the caller then falls back to Logcat.
     */
    private static LoggerWriter writer() {
        HostService hostService = ServiceManager.getService(HostService.class);
        ALoggerDelegate delegate = hostService == null ? null : hostService.getALoggerDelegate();
        return delegate == null ? null : delegate.getLoggerWriter();
    }
}
