// Stand-in for the Baidu action (conversion tracking) SDK: it only logs the actions it is given.
package com.baidu.mobads.action;

import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    public static void logAction(String action) {
        Log.d(TAG, action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.d(TAG, action + " " + params);
    }
}
