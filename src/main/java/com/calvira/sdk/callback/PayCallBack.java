/*
 * Pay ends with success, a failure with its exception, or cancel.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.XJPayException;

/**
 * Pay result handed to the game.
 */
public interface PayCallBack {
    void onSuccess();

    void onFailed(XJPayException e);

    void onCancel();
}
