/*
 * Saves the Application in a public static field for framework code. The field stays null until
 * init runs.
 */
package com.bytedance.ttgame.tob.common.host.framework;

import android.app.Application;
import android.content.Context;

/**
 * The first step of prepare: keeps the application for the framework's parts.
 */
public final class FrameworkInit {
    public static Application app;

    private FrameworkInit() {
    }

    public static void init(Context context) {
        // The application context is cast to Application, which holds when the context belongs to
        // a running app.
        app = (Application) context.getApplicationContext();
    }
}
