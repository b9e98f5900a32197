/*
 * Sets up crash reporting and reports errors that are not crashes.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.content.Context;

public interface NpthDelegate {

    void initNpth(Context context);

    void reportCustomError(String tag, String msg, Throwable throwable);
}
