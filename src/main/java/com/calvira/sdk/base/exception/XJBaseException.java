/*
 * Unchecked SDK error that carries an integer code and a message, built from plain values, from
 * another exception or from a server JSON reply. When no message was supplied, getMessage falls
 * back to a text chosen by the code, and otherwise to a generic SDK error text. The string
 * constants are ready-made user-facing texts for request and network failures.
 */
package com.calvira.sdk.base.exception;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Description: SDK异常收集
 */
public class XJBaseException extends RuntimeException {


    /** 请求异常 */
    public static final String REQUEST_ERROR = "请求异常，请联系客服";
    /** 网络未连接 */
    public static final String NET_CONNECT_ERROR = "您的网络未连接，请先连接网络";
    /** 网络连接超时 */
    public static final String TIMEOUT_ERROR = "您的网络不稳定，请确认网络环境后再尝试";
    /** 未知异常 */
    public static final String UNKNOW_ERROR = "您的网络异常，请确认网络环境后再尝试";

    /** 错误码 */
    protected int mErrorCode;

    public XJBaseException(String message) {
        super(message);
    }

    public XJBaseException(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public XJBaseException(int mErrorCode, String message) {
        super(message);
        this.mErrorCode = mErrorCode;
    }

    /**
     * JSON parse failures get a fixed parsing-error message instead of their own; the code is
     * copied only when the cause is another XJBaseException, otherwise it stays 0.
     */
    public XJBaseException(Exception e) {
        super(e instanceof JSONException ? "数据解析错误" : e.getMessage());
        if (e instanceof XJBaseException) {
            mErrorCode = ((XJBaseException) e).getErrorCode();
        }
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        // A null or empty message means none was supplied, e.g. from the code-only constructor;
        // only CODE_ERROR_NO_ADAPTER has its own fallback text, and every other code gets the
        // generic one.
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        switch (mErrorCode) {
            case CODE_ERROR_NO_ADAPTER:
                return "未正确引用组件适配器";
        }
        return "SDK异常";
    }

    /** 错误码：未适配该渠道 */
    public static final int CODE_ERROR_NO_ADAPTER = 10001;

    public int getErrorCode() {
        return mErrorCode;
    }

    public static final String JSON_ERROR_CODE = "state";
    public static final String JSON_ERROR_MESSAGE = "errMsg";
    public static final String JSON_ERROR_CONTENT = "errcMsg";

    /**
     * Reads the message from "errMsg" and the code from "state"; optString gives "" and optInt
     * gives 0 when a key is missing, so getMessage then returns the generic text.
     */
    public XJBaseException(JSONObject json) {
        super(json.optString(JSON_ERROR_MESSAGE));
        mErrorCode = json.optInt(JSON_ERROR_CODE);
    }

    public String getSimpleMsg() {
        return getMessage();
    }
}
