/*
 * Resolves a resource name and type to its id in the application's own package at run time.
 */
package com.bytedance.ttgame.tob.framework.dynamic_r;

import android.app.Application;

import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit;

/**
 * Looks resources up by name in the app's package.
 */
public final class DynamicR {

    private DynamicR() {
    }

    /**
     * @return the resource id, or 0 when there is no such resource
     */
    public static int getResId(String name, String type) {
        // FrameworkInit.app must already be set, because a null app throws here.
        Application app = FrameworkInit.app;
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
