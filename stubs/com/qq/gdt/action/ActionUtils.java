// Stand-in for the GDT (Tencent ads) action helper: it only logs the events it is given.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    private static final String TAG = "GDTActionUtils";

    public static void onRegister(String method, boolean success) {
        Log.d(TAG, "register " + method + " " + success);
    }

    public static void onLogin(String method, boolean success) {
        Log.d(TAG, "login " + method + " " + success);
    }

    public static void onCreateRole(String role) {
        Log.d(TAG, "createRole " + role);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        Log.d(TAG, "purchase " + id + " " + value + " " + currency + " " + success);
    }
}
