/*
 * A single centred title bar whose look comes from two fields, changeStyle and title. Every setter
 * stores its value and calls refresh, which reapplies the background, the text colour and the text
 * together.
 */
package com.calvira.sdk.function.usercenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the user centre: shows the title in the light or the changed (dark) style.
 */
public class XjToolbarView extends LinearLayout {

    private final TextView titleView;
    private boolean changeStyle;
    private String title = "";

    public XjToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // The size is in scaled pixels, the TextView default unit.
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the default look at once: white background, dark text and an empty title.
        refresh();
    }

    public void setChangeStyle(boolean changeStyle) {
        this.changeStyle = changeStyle;
        refresh();
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void refresh() {
        // The colours swap between the two styles, so the text always contrasts with the
        // background.
        setBackgroundColor(changeStyle ? Color.parseColor("#333333") : Color.WHITE);
        titleView.setTextColor(changeStyle ? Color.WHITE : Color.parseColor("#333333"));
        titleView.setText(title);
    }
}
