// Stand-in for the GDT (Tencent ads) action SDK: it only logs the actions it is given.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void logAction(String action) {
        Log.d(TAG, action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.d(TAG, action + " " + params);
    }
}
