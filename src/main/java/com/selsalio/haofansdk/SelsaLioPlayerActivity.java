/*
 * Ties the SDK to the game activity's lifecycle: each callback forwards to the matching XJGame
 * method, and onCreate also starts the foreground service. The SDK is called after super in
 * create, resume and result, and before super in pause and destroy, so it starts after the
 * activity and stops before it.
 */
package com.selsalio.haofansdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.calvira.sdk.util.XJGame;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity game's activity. It starts the foreground keep-alive service and hands its lifecycle
 * and activity results to the SDK.
 */
public class SelsaLioPlayerActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XJGame.onCreate(this, savedInstanceState);
        Intent service = new Intent(this, MyForegroundService.class);
        // From API 26, startForegroundService is required to start the service, which must then
        // call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XJGame.onResume(this);
    }

    @Override
    protected void onPause() {
        XJGame.onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XJGame.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        XJGame.onDestroy(this);
        super.onDestroy();
    }
}
