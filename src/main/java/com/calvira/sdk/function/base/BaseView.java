/*
 * The least a presenter's view must offer: showing a message string.
 */
package com.calvira.sdk.function.base;

/**
 * A screen driven by a BasePresenter.
 */
public interface BaseView {
    void showMessage(String msg);
}
