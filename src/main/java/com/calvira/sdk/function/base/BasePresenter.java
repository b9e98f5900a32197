/*
 * Gives presenters a view slot and one request path. On a worker thread the request gets the
 * common parameters, is serialized, Base64-encoded and posted as the form field rBody, and the
 * outcome is then posted back to the main thread. view is null until attachView and again after
 * release, and callbacks already queued still run after that.
 */
package com.calvira.sdk.function.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvira.sdk.ApiClient;
import com.calvira.sdk.Base64Encoder;
import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.DeviceSessionInfo;
import com.calvira.sdk.HttpUtil;
import com.calvira.sdk.NetworkCallbacks;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the presenters: holds the view and sends requests off the main thread. The callback runs
 * on the main thread: onSuccess for code "100", onFailure with the server's message otherwise.
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever worker produced
     * the result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void onStart() {
    }

    public void release() {
        view = null;
    }

    protected void sendRequest(final Context context, final String url, final DeviceSessionInfo request,
                               final NetworkCallbacks.ResponseCallback callback) {
        WorkExecutorPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                Throwable error = null;
                try {
                    // Must run before serialization so that the common fields end up inside rBody.
                    ApiClient.fillCommonParams(request, context);
                    Map<String, String> params = new HashMap<String, String>(1);
                    params.put("rBody", Base64Encoder.encode(ConvertUtil.objToString(request)));
                    data = HttpUtil.postForm(url, params, false);
                } catch (Exception e) {
                    error = e;
                }
                final String result = data;
                final Throwable failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, failure, callback);
                    }
                });
            }
        });
    }

    /**
     * Calls back exactly once. A caught exception comes first, and its message may be null. A body
     * that does not parse as BaseResponse gets a fixed network-failure message. Only then is the
     * code compared, and success passes the raw body text, so the caller parses its own response
     * type from it.
     */
    private void deliver(String data, Throwable error, NetworkCallbacks.ResponseCallback callback) {
        if (error != null) {
            callback.onFailure(error, error.getMessage());
            return;
        }
        BaseResponse response = ConvertUtil.dataSwitch(data, BaseResponse.class);
        if (response == null) {
            callback.onFailure(null, "网络加载失败，请稍后重试");
        } else if ("100".equals(response.getCode())) {
            callback.onSuccess(100, data);
        } else {
            callback.onFailure(null, response.getMsg());
        }
    }
}
