/*
 * Holds the response callback interface: onSuccess gets the numeric status and the raw data,
 * onFailure the throwable and a message.
 */
package com.calvira.sdk;

/**
 * Callbacks of BasePresenter.sendRequest.
 */
public class NetworkCallbacks {

    public interface ResponseCallback {
        /**
         * @param status the response code as a number, e.g. 100
         * @param data   the response as HttpUtil returns it, for ConvertUtil.dataSwitch
         */
        void onSuccess(int status, String data);

        void onFailure(Throwable t, String msg);
    }
}
