/*
 * Interface for the SDK's tracking calls, with a nested holder that gives one shared EventTracker.
 */
package com.calvira.sdk;

import com.calvira.sdk.http.request.BuildOrderRequest;

/**
 * The SDK's event points (register page, register, login, role, install, pay); EventTracker sends
 * them to XJTracking.
 */
public interface AnalyticsFacade {

    void trackRegisterPage();

    void trackRegister(String accountId);

    boolean isOpen();

    void trackRole(String roleId);

    void trackInstall();

    void trackLogin(String accountId);

    /**
     * trackPay and trackPayResult both take the order request, and the result variant adds a
     * result string.
     */
    void trackPay(String msg, BuildOrderRequest orderRequest);

    void trackPayResult(String msg, BuildOrderRequest orderRequest, String result);

    /**
     * Holds the one tracker the SDK uses.
     */
    final class AnalyticsTracker {
        /**
         * Created when AnalyticsTracker is first loaded; every getInstance call returns this same
         * object.
         */
        private static final AnalyticsFacade INSTANCE = new EventTracker();

        private AnalyticsTracker() {
        }

        public static AnalyticsFacade getInstance() {
            return INSTANCE;
        }
    }
}
