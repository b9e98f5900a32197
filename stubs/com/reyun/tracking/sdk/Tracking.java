// Stand-in for the Reyun tracking SDK: it only logs the events it is given.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {

    private static final String TAG = "ReyunTracking";

    public static void setLoginSuccessBusiness(String account) {
        Log.d(TAG, "login " + account);
    }

    public static void setRegisterWithAccountID(String account) {
        Log.d(TAG, "register " + account);
    }

    public static void setOrder(String orderNo, String currency, float amount) {
        Log.d(TAG, "order " + orderNo + " " + amount + " " + currency);
    }

    public static void setPayment(String orderNo, String payType, String currency, float amount) {
        Log.d(TAG, "payment " + orderNo + " " + payType + " " + amount + " " + currency);
    }
}
