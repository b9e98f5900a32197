/*
 * Gives ALogger its writer, after initALogger has set up the logger.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.content.Context;

public interface ALoggerDelegate {

    LoggerWriter getLoggerWriter();

    void initALogger(Context context);
}
