/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine is not part of this project).
 * It keeps the activity that Unity runs in and hands every message sent to the game's scripts to
 * the listener, so that the example and the tests can read what the SDK answered.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Called for each message as it is sent; the example prints them, the tests collect them. */
    public static MessageListener listener;

    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    /**
     * Unity invokes method on gameObject's scripts; here only listener hears it, if set.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        if (listener != null) {
            listener.onMessage(gameObject, method, message);
        }
    }
}
