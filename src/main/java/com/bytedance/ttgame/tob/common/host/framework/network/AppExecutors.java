/*
 * Gives the SDK a main-thread executor and one shared background executor. Both are made once in a
 * lazily built, double-checked singleton.
 */
package com.bytedance.ttgame.tob.common.host.framework.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's executors: the main thread and one background thread for disk and log work.
 */
public final class AppExecutors {
    private static volatile AppExecutors instance;

    private final Executor mainThread;
    private final ExecutorService diskIO;

    private AppExecutors() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Each task is posted to the main looper's Handler, so it runs later on the main thread,
        // even when called from that thread.
        mainThread = handler::post;
        // There is a single worker, so disk tasks run one at a time in the order they were sent.
        diskIO = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "osdk-disk-io");
            // The thread is a daemon, so it never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }

    public static AppExecutors getInstance() {
        // The volatile field with a second check under the lock makes only one instance, and so
        // only one disk thread.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
