/*
 * Wraps the application context for database use.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the SDK's databases are opened with: the application's, so that a database outlives
 * the activity that opened it.
 */
public class AppDbContext extends ContextWrapper {

    public AppDbContext(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
