/*
 * Generic result of an action: a code and its data or message.
 */
package com.calvira.sdk.callback;

/**
 * Result of an SDK action: a code ("100" success) and the data or message that goes with it.
 */
public interface ActionCallBack {
    void onActionResult(String code, Object data);
}
