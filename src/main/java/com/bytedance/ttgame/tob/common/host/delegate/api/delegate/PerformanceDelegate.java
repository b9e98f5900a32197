/*
 * A single call that starts performance monitoring with a context.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.content.Context;

public interface PerformanceDelegate {

    void initPerformanceMonitor(Context context);
}
