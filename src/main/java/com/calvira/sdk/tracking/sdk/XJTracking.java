/*
 * Every public method builds a short text and passes it to track, which logs it under the last
 * account id only when debugMode is true. Login and register set the account id first, so later
 * order and payment lines carry it. With debug off, the calls change state and print nothing.
 */
package com.calvira.sdk.tracking.sdk;

import android.util.Log;

import java.util.Map;

/**
 * The SDK's own event tracking: it ties events to the logged-in account and writes them to the
 * log while debug mode is on.
 */
public class XJTracking {

    private static final String TAG = "XJTracking";

    private static boolean debugMode;
    /**
     * Starts null, so lines logged before an account is set begin with [null].
     */
    private static String accountId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAccountID(String account) {
        accountId = account;
    }

    public static void setLoginSuccessBusiness(String account) {
        accountId = account;
        track("login", "account=" + account);
    }

    public static void setRegisterWithAccountID(String account) {
        accountId = account;
        track("register", "account=" + account);
    }

    public static void setOrder(String orderNo, String currency, float amount) {
        track("order", "orderNo=" + orderNo + ", currency=" + currency + ", amount=" + amount);
    }

    public static void setPayment(String orderNo, String payType, String currency, float amount) {
        track("payment", "orderNo=" + orderNo + ", payType=" + payType + ", currency=" + currency + ", amount=" + amount);
    }

    public static void setAppDuration(long duration, boolean background) {
        track("duration", "duration=" + duration + ", background=" + background);
    }

    public static void setEvent(String event) {
        track(event, "");
    }

    public static void setEvent(String event, Map<String, Object> params) {
        // A null map prints as null.
        track(event, String.valueOf(params));
    }

    private static void track(String event, String detail) {
        if (debugMode) {
            // Example: after setAccountID("a1") with debug on, setOrder("o9", "CNY", 6.0f) logs
            // "[a1] order orderNo=o9, currency=CNY, amount=6.0".
            Log.d(TAG, "[" + accountId + "] " + event + " " + detail);
        }
    }
}
