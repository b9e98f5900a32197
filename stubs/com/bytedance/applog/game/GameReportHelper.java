// Stand-in for ByteDance AppLog's game event helper: it only logs the events it is given.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean success) {
        Log.d(TAG, "register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.d(TAG, "login " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        // Logs only id, amount, currency and success; AppLog's helper also reports type, name, num
        // and channel.
        Log.d(TAG, "purchase " + id + " " + amount + " " + currency + " " + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d(TAG, "createRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.d(TAG, "updateLevel " + level);
    }
}
