/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: the activity the Unity game runs in.
 * It only makes itself UnityPlayer.currentActivity, as the real one does for the game's plug-ins.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Unity's, this shows no game view.
        UnityPlayer.currentActivity = this;
    }
}
