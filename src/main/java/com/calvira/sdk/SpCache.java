/*
 * Wraps one private preferences file in a lazily built, synchronized singleton with string and
 * boolean getters and setters.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small key-value store on the device.
 */
public class SpCache {

    private static final String NAME = "xj_sdk_cache";
    private static SpCache instance;

    private final SharedPreferences prefs;

    private SpCache(Context context) {
        // Uses the application context, so the singleton does not hold on to the context it was
        // given.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpCache getInstance(Context context) {
        if (instance == null) {
            instance = new SpCache(context);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as the empty string, not null.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, while a read right after already sees the new
        // value in memory.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
