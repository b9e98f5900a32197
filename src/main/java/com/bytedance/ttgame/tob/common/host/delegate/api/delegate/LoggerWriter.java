/*
 * A log sink with one method per level. Each takes a throwable, which may be null.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

public interface LoggerWriter {

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Throwable tr);

    void v(String tag, String msg, Throwable tr);
}
