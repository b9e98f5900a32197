/*
 * Keeps a started service running and, on API 26 and later, moves it to the foreground with a
 * notification on its own channel. onCreate makes the channel before any onStartCommand builds the
 * notification that uses it. Each start command calls startForeground again with the same id, so
 * the notification is replaced rather than added. Below API 26 no notification is posted and the
 * service stays an ordinary started service.
 */
package com.selsalio.haofansdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Runs in the foreground with a persistent notification; tapping it opens SelsaLioPlayerActivity.
 */
public class MyForegroundService extends Service {
    private static final String TAG = "MyForegroundService";
    private static final String CHANNEL_ID = "ForegroundServiceChannel";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Service Created");
        // onCreate runs before the first onStartCommand, so the channel named by CHANNEL_ID
        // already exists when the notification is built.
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent notificationIntent = new Intent(this, SelsaLioPlayerActivity.class);
        // Android 12 and later require a mutability flag on a PendingIntent. FLAG_IMMUTABLE stops
        // whoever fires it from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Log.d(TAG, "onStartCommand,SDK_INT=" +  Build.VERSION.SDK_INT + ",Build.VERSION_CODES.O=" + Build.VERSION_CODES.O);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle("Service Running")
                    .setContentText("Your app is running in the background")
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentIntent(pendingIntent)
                    .build();
            // The notification id must not be 0, because startForeground rejects 0.
            startForeground(1, notification);
        }

        Log.d(TAG, "Service Running");
        // After the process is killed the system may restart the service with a null intent. The
        // intent parameter is never read, so that case needs no handling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Service onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind, so the service can only be driven through start
        // calls.
        return null;
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26. A later onCreate that registers the same id
        // keeps the existing channel rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
