/*
 * A plain FrameLayout under its own type, so layouts and ViewUtil can refer to the banner area;
 * the two constructors cover code and XML inflation.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner area at the top of the login dialog; shows the views laid out in it.
 */
public class BannerLayout extends FrameLayout {

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
