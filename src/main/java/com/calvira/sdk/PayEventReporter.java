/*
 * Lazily created singleton for payment events. The two-argument onActivity sends the new order to
 * SdkDispatcher and ThirdPartyTracker. The other methods only write debug lines tagged "pay" with
 * the order number and the pay type.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;

import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.util.common.LogUtil;

/**
 * Reports the stages of an H5 payment: the order placed when the cashier opens (to the trackers),
 * then the start and end of the payment and the cashier being left (to the log).
 */
public class PayEventReporter {

    private static PayEventReporter instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized PayEventReporter getInstance() {
        if (instance == null) {
            instance = new PayEventReporter();
        }
        return instance;
    }

    public void onActivity(Activity activity, BuildOrderRequest order) {
        SdkDispatcher.getInstance().onOrderCreate(activity, order);
        ThirdPartyTracker.reportOrder(order);
    }

    /**
     * This overload ignores the activity and only logs.
     */
    public void onActivity(Activity activity) {
        LogUtil.debug("pay", "cashier left");
    }

    public void reportPayStart(Context context, BuildOrderRequest order) {
        LogUtil.debug("pay", "pay start " + order.getCompanyOrderNo() + " type " + order.getPayType());
    }

    public void reportPayEnd(Activity activity, BuildOrderRequest order) {
        LogUtil.debug("pay", "pay end " + order.getCompanyOrderNo() + " type " + order.getPayType());
    }
}
