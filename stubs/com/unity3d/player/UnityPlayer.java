/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine is not part of this project).
 * It keeps the activity that Unity runs in and records every message sent to the game's scripts,
 * so that the example and the tests can read what the SDK answered.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every UnitySendMessage call as {gameObject, method, message}, in order. */
    public static final List<String[]> messages = new ArrayList<>();

    /** Called for each message as it is sent; the example prints them. */
    public static MessageListener listener;

    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
        if (listener != null) {
            listener.onMessage(gameObject, method, message);
        }
    }
}
