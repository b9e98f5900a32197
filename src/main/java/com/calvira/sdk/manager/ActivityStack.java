/*
 * Process-wide singleton holding weak activity references, with every method synchronized. It
 * never keeps a destroyed activity alive, and callers on any thread see one order.
 */
package com.calvira.sdk.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The game activities the SDK works on; the last one pushed is the top.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        // Removing first keeps each activity in the list at most once, so pushing it again moves
        // it to the top: [A, B] followed by push(A) gives [B, A].
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked; cleared references are pruned on the way.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * The top activity that is still alive, or null.
     */
    public synchronized Activity getActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // Skips cleared and finishing entries: with [A, B] and B finishing, A is returned.
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Finishes every activity and empties the stack.
     */
    public synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    /**
     * Empties the stack without finishing anything.
     */
    public synchronized void clear() {
        activities.clear();
    }
}
