/*
 * Checks that Init reports false to Unity when no server answers. It runs without the shared
 * harness, points ApiClient at a local port where nothing listens, and records only InitCallback
 * messages. It then advances the main looper eleven seconds so that a failure delivered after a
 * timeout still arrives before the assertion.
 */
package com.selsalio.haofansdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvira.sdk.ApiClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitRefusedTest {

    @Test
    public void initWithNoBackendAnswersFalse() throws Exception {
        ApiClient.setBaseUrl("http://127.0.0.1:1");
        String[] last = new String[1];
        UnityPlayer.listener = (object, method, message) -> {
            if (method.equals("InitCallback")) last[0] = message;
        };
        Robolectric.buildActivity(SelsaLioPlayerActivity.class).setup();
        SelsaLioSDK.Init("1001", "2002", "Demo");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("false", last[0]);
    }
}
