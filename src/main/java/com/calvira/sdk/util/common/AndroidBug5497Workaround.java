/*
 * Fits an activity's first content view to the window area the soft keyboard leaves visible.
 * assistActivity builds an instance that attaches a global-layout listener to that view, and every
 * layout pass then calls resize. resize measures the visible frame and sets the view's height to
 * it. A static weak reference remembers the last view fitted, so calling again for the same view
 * adds no second listener, and a finished activity's view is not kept alive.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Full-screen activities do not resize for the soft keyboard: this fits the activity's content to
 * the part of the window that the keyboard leaves visible.
 */
public class AndroidBug5497Workaround {

    /** The content view already being fitted: each view gets one layout listener. */
    private static WeakReference<View> assisted = new WeakReference<>(null);

    private final View content;
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        if (content == null || content == assisted.get()) {
            return;
        }
        assisted = new WeakReference<>(content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        // requestLayout starts another layout pass, which calls back here; the unchanged height
        // then stops the loop.
        if (usableHeight != usableHeightPrevious) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = usableHeight;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
