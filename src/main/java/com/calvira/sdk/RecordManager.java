/*
 * Stores one int per type in a private preferences file, behind a lazily built process-wide
 * instance.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one record value per watched-file type.
 */
public class RecordManager {

    private static RecordManager instance;
    private final SharedPreferences preferences;

    private RecordManager(Context context) {
        preferences = context.getSharedPreferences("xj_records", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two first callers still build only one instance, and it is built from the
     * application context.
     */
    public static synchronized RecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecordManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The key is "record_" plus the type, so type 3 writes record_3; a later value for the same
     * type replaces the earlier one, and apply() writes to disk in the background.
     */
    public void update(int type, int value) {
        preferences.edit().putInt("record_" + type, value).apply();
    }
}
