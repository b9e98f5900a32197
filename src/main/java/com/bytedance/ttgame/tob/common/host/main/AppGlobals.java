/*
 * Returns whatever FrameworkInit.app holds at the time of the call.
 */
package com.bytedance.ttgame.tob.common.host.main;

import android.app.Application;

import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit;

public final class AppGlobals {

    private AppGlobals() {
    }

    public static Application getApplication() {
        return FrameworkInit.app;
    }
}
