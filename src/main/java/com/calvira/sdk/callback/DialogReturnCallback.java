/*
 * A single back callback for dialog pages.
 */
package com.calvira.sdk.callback;

/**
 * Back action of a dialog page.
 */
public interface DialogReturnCallback {
    void onBack();
}
