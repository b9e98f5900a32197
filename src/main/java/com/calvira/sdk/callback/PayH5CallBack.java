/*
 * The H5 cashier page ends with success or failure.
 */
package com.calvira.sdk.callback;

/**
 * Result of the H5 cashier page.
 */
public interface PayH5CallBack {
    void onPaySuccess();

    void onPayFailed();
}
