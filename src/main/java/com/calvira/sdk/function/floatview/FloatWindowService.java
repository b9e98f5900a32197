/*
 * Static wrapper over the FloatViewManager singleton: show does nothing for a null activity, and
 * hide releases every view the manager holds.
 */
package com.calvira.sdk.function.floatview;

import android.app.Activity;

import com.calvira.sdk.manager.FloatViewManager;

/**
 * Shows and hides the floating user-centre entry on the game's activity.
 */
public class FloatWindowService {

    public static void show(Activity activity) {
        if (activity != null) {
            FloatViewManager.getInstance().showFloatView(activity);
        }
    }

    public static void hide(Activity activity) {
        FloatViewManager.getInstance().releaseAllViews();
    }
}
