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
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(SelsaLioPlayerActivity.class).setup();
        SelsaLioSDK.Init("1001", "2002", "Demo");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        String last = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals("InitCallback")) last = m[2];
        }
        assertEquals("false", last);
    }
}
