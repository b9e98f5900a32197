/*
 * Checks an SMS or email code through ApiClient and reports to the callback: "100" with the
 * response on success, otherwise the server's code and message as received.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.response.ValidVerifyCodeResponse;

/**
 * 验证码校验请求 for the account's own phone or email: the callback gets "100" with the response,
 * or the code with the message.
 */
public class ValidVerifyCodeTask extends BaseControl<ValidVerifyCodeRequest> {

    public ValidVerifyCodeTask(Context context, ValidVerifyCodeRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        start(new ValidCallback());
    }

    private class ValidCallback implements RequestCallBack<ValidVerifyCodeResponse> {

        @Override
        public void onResponse(String code, String msg, ValidVerifyCodeResponse response) {
            // A "100" with no response body falls through to the else branch, so the callback gets
            // code "100" with the message string rather than a response.
            if ("100".equals(code) && response != null) {
                callBack.onActionResult("100", response);
            } else {
                callBack.onActionResult(code, msg);
            }
        }

        @Override
        public ValidVerifyCodeResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.validVerifyCodeNew(request, context);
            } catch (Exception e) {
                // The cause is dropped, so callers see only this fixed text.
                throw new BaseXJException("验证码校验异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
