/*
 * Keeps receivers with their IntentFilters in memory. On sendBroadcast it posts onReceive of every
 * matching receiver to the main looper, passing the application context. Nothing goes through the
 * system, so only receivers registered here hear these intents. Registering, unregistering and
 * dispatching share the instance lock, while the receivers run later, after sendBroadcast has
 * returned.
 */
package com.calvira.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Broadcasts inside the SDK's own process; receivers run on the main thread. A receiver is held
 * weakly, so a closed dialog that registered one is not kept alive by it.
 */
public class LocalBroadcastHelper {

    private static LocalBroadcastHelper instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, IntentFilter> receivers = new WeakHashMap<>();

    private LocalBroadcastHelper(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first call's context decides appContext; contexts passed in later calls are ignored.
     */
    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Hands the intent to every receiver whose filter has its action.
     */
    public synchronized void sendBroadcast(final Intent intent) {
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Only the action is matched; categories and data in the filter are not checked.
            if (entry.getValue().hasAction(intent.getAction())) {
                final BroadcastReceiver receiver = entry.getKey();
                // The Runnable holds the receiver strongly until it runs, so a matched receiver is
                // still delivered even if its weak key leaves the map meanwhile.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(appContext, intent);
                    }
                });
            }
        }
    }
}
