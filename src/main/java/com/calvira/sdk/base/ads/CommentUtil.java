/*
 * Places an ad view on top of an Activity's existing content, sized from an XJAdPosition and
 * positioned by its gravity; the left and right placements rotate the view so it runs vertically
 * along that edge.
 */
package com.calvira.sdk.base.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CommentUtil {
    public static void showInActivity(Activity activity, View view, XJAdPosition position) {
        // Width and height are the view's unrotated size, so for left and right they describe the
        // banner before it is turned.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(position.width, position.height);
        switch (position.gravity) {
            case AD_BANNER_GRAVITY_TOP:
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                view.setRotation(0f);
                break;
            case AD_BANNER_GRAVITY_MIDDLE:
                lp.gravity = Gravity.CENTER;
                view.setRotation(0f);
                break;
            case AD_BANNER_GRAVITY_BOTTOM:
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                view.setRotation(0f);
                break;
            case AD_BANNER_GRAVITY_LEFT:
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                view.setRotation(-90f);
                // Rotation turns the view about its centre, so its layout box stays width wide
                // while the drawn banner is only height wide; the negative margin pulls the box
                // out so the rotated banner touches the edge, e.g. width 320, height 50 gives -160
                // + 25 = -135.
                lp.leftMargin = -(position.width / 2) + (position.height / 2);
                break;
            case AD_BANNER_GRAVITY_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                view.setRotation(-90f);
                lp.rightMargin = -(position.width / 2) + (position.height / 2);
                break;
            // No gravity is set here, so the view falls back to the layout params' default
            // placement.
            default:
                break;
        }
        activity.getWindow().addContentView(view, lp);
    }
}
