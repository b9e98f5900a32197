/*
 * One process-wide pool of four threads; further tasks wait in its queue until a thread is free.
 */
package com.calvira.sdk.util.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool the SDK's background requests run on.
 */
public class WorkExecutorPool {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static ExecutorService getInstance() {
        return POOL;
    }
}
