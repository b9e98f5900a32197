/*
 * Runs the countdown on a main-thread handler. start saves the text, disables the view and posts
 * tick one second later. Each tick lowers secondsLeft and rewrites the text, and the tick that
 * reaches zero calls stop, which restores the text and enables the view. A positive secondsLeft
 * marks a running countdown, so a second start is ignored.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Verification-code button: start() disables it and counts the seconds down on its text, then
 * restores the text it had and enables it again.
 */
public class TimeTextView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default length; setTotalSeconds affects only the next start.
     */
    private int totalSeconds = 60;
    private int secondsLeft;
    private CharSequence normalText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 60 seconds the text reads 60s, then 59s down to 1s, and the tick that reaches 0
            // calls stop.
            secondsLeft--;
            if (secondsLeft <= 0) {
                stop();
            } else {
                setText(secondsLeft + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalSeconds(int seconds) {
        this.totalSeconds = seconds;
    }

    public void start() {
        if (isRunning()) {
            return;
        }
        normalText = getText();
        secondsLeft = totalSeconds;
        setEnabled(false);
        setText(secondsLeft + "s");
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (normalText != null) {
            setText(normalText);
            normalText = null;
        }
        secondsLeft = 0;
        setEnabled(true);
    }

    public boolean isRunning() {
        return secondsLeft > 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so it no longer runs after detach.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
