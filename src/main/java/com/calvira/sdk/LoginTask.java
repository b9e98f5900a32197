/*
 * Account check. execute starts the base control with IsUserCallback, whose doInBackground calls
 * ApiClient.isUser and whose onResponse maps the server code onto the callback's flags.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.response.login.LoginResponse;

/**
 * 账号检测请求: asks whether the phone number in the request has an account. The callback gets
 * "100" (it has, with the user), "101" (a new number, with the message) or "102" (the server's
 * message); "201"/"202" when the request itself failed.
 */
public class LoginTask extends BaseControl<LoginRequest> {

    public LoginTask(Context context, LoginRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        start(new IsUserCallback());
    }

    private class IsUserCallback implements RequestCallBack<LoginResponse> {

        @Override
        public void onResponse(String code, String msg, LoginResponse response) {
            // A "100" that arrives with a null response falls through to "102" with the message.
            if ("100".equals(code) && response != null) {
                callBack.onActionResult("100", response.getData());
            } else if ("101".equals(code)) {
                callBack.onActionResult("101", msg);
            } else if ("201".equals(code) || "202".equals(code)) {
                callBack.onActionResult(code, msg);
            } else {
                callBack.onActionResult("102", msg);
            }
        }

        @Override
        public LoginResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.isUser(request, context);
            } catch (Exception e) {
                throw new BaseXJException("账号检测异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
