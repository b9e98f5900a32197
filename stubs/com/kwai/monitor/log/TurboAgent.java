// Stand-in for the Kuaishou TurboAgent tracking SDK: it only logs the events it is given.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void onAppActive() {
        Log.d(TAG, "appActive");
    }

    public static void onRegister() {
        Log.d(TAG, "register");
    }

    public static void onGameCreateRole(String role) {
        Log.d(TAG, "createRole " + role);
    }

    public static void onGameUpgradeRole(int level) {
        Log.d(TAG, "upgradeRole " + level);
    }

    public static void onOrderSubmit(double amount) {
        Log.d(TAG, "orderSubmit " + amount);
    }

    public static void onPay(double amount) {
        Log.d(TAG, "pay " + amount);
    }

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "pageResume " + activity);
    }

    public static void onPagePause(Activity activity) {
        Log.d(TAG, "pagePause " + activity);
    }
}
