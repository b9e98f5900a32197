/*
 * Builds one ImageView with ResourceHelper's id and drawable and adds it straight to the
 * activity's decor view, 48 dp square and vertically centred at the start edge. It keeps a
 * reference to the view so it can be removed later. showFloatView removes any earlier entry first,
 * so at most one exists at a time, and XJGame.clearSession calls releaseAllViews when the session
 * ends.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.util.common.ScreenUtil;

/**
 * The floating entry: a small button laid over the game's activity that opens the user centre.
 */
public class FloatViewManager {

    private static FloatViewManager instance;

    /**
     * Null when no entry is attached.
     */
    private View floatEntry;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void showFloatView(final Activity activity) {
        releaseAllViews();
        ResourceHelper helper = ResourceHelper.getInstance(activity);
        ImageView floatView = new ImageView(activity);
        floatView.setId(helper.getViewId("iv_float_entry"));
        floatView.setImageDrawable(helper.getDrawable("xj_float_entry"));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping uses the activity that was captured when the entry was shown.
                DialogManager.getInstance().showUserCenterDialog(activity);
            }
        });
        int size = ScreenUtil.dip2px(activity, 48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
        floatEntry = floatView;
    }

    public void releaseAllViews() {
        // The parent check lets this run when the view was never attached or was already removed
        // elsewhere; the reference is cleared in every case.
        if (floatEntry != null && floatEntry.getParent() != null) {
            ((ViewGroup) floatEntry.getParent()).removeView(floatEntry);
        }
        floatEntry = null;
    }
}
