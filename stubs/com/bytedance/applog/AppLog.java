// Temporary stand-in for ByteDance AppLog's static calls (the host layer brings its own stand-in):
// it only logs the events and page changes it is given.
package com.bytedance.applog;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, event + " " + params);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }
}
