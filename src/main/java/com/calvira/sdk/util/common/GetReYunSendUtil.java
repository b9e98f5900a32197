/*
 * Writes the payer, order, Wi-Fi address and amount as one debug log line under a fixed tag; the
 * context is not used.
 */
package com.calvira.sdk.util.common;

import android.content.Context;

/**
 * Reyun purchase report: the payer, the order, the device's Wi-Fi address and the amount in yuan.
 */
public class GetReYunSendUtil {

    public static void sendCode(Context context, String loginName, String orderNo, String wifiAddress, float amount) {
        LogUtil.debug("ReYun", "pay loginName=" + loginName + ", orderNo=" + orderNo
                + ", wifi=" + wifiAddress + ", amount=" + amount);
    }
}
