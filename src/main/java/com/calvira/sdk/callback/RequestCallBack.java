/*
 * A background request: an optional pre-step, the work itself, then its result as code, message
 * and data.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.BaseXJException;

/**
 * Steps of one background request run by ShareRequestTask.
 */
public interface RequestCallBack<T> {
    /**
     * The default does nothing, so implementors may skip the pre-step.
     */
    default void onPreExecute() {
    }

    void onResponse(String code, String msg, T data);

    T doInBackground() throws BaseXJException;
}
