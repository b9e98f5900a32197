/*
 * Stand-in for the Baidu xenv internals (class com.baidu.xenv.k.w), which no public registry serves:
 * one background worker per process; a(Runnable) queues a job on it.
 */
package com.baidu.xenv.k;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class w {
    private static w instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized w a(Context context) {
        if (instance == null) {
            instance = new w();
        }
        return instance;
    }

    public void a(Runnable job) {
        executor.execute(job);
    }
}
