/*
 * A single call that starts the salvage log with a context.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.content.Context;

public interface SalvageLogDelegate {

    void initSalvageLog(Context context);
}
