/*
 * Converts between dp and pixels with the display density, and reports screen height and
 * orientation.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen sizes and orientation.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True in landscape. */
    public static boolean getCurrentOrientation(Activity activity) {
        // Any orientation other than landscape returns false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
