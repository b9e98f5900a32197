/*
 * Checks what starts with the game activity, without the backend harness, and the format of the
 * password digest. Building the activity must set UnityPlayer.currentActivity and start the
 * foreground service. The test then creates that service from the recorded intent, starts it by
 * hand and reads the notification it posted.
 */
package com.selsalio.haofansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import com.calvira.sdk.Md5Utils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void gameActivityStartsTheForegroundService() {
        Activity activity = Robolectric.buildActivity(SelsaLioPlayerActivity.class).setup().get();
        assertSame(activity, UnityPlayer.currentActivity);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyForegroundService.class.getName(), started.getComponent().getClassName());

        MyForegroundService service = Robolectric.buildService(MyForegroundService.class, started).create().get();
        // START_STICKY asks the system to restart the service if it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // Tapping the notification must reopen the game activity.
        assertEquals(SelsaLioPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // from Android 12 a pending intent without a mutability flag throws
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }

    @Test
    public void passwordDigestIsUpperCaseHexWithLeadingZeros() {
        // ApiClient sends Md5Utils.md5(password); the server compares it as upper-case hex of 32 characters.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.md5("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5Utils.md5(""));
    }
}
