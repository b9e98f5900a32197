/*
 * Requests a verification code through ApiClient. Any non-empty server message is shown as a toast
 * first; then a "100" with a response starts the countdown on the optional button and the callback
 * gets the response, and otherwise the callback gets the code and message.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 获取验证码请求: on success the code button counts down. The callback gets "100" with the
 * response, or the code with the message.
 */
public class VerifyCodeTask extends BaseControl<VerifyCodeRequest> {

    /**
     * May be null, in which case no countdown runs.
     */
    private final TimeTextView timeTextView;

    public VerifyCodeTask(Context context, VerifyCodeRequest request, String tag, TimeTextView timeTextView, ActionCallBack callBack) {
        super(context, request, tag, callBack);
        this.timeTextView = timeTextView;
    }

    @Override
    public void execute() {
        start(new VerifyCodeCallback());
    }

    private class VerifyCodeCallback implements RequestCallBack<VerifyCodeResponse> {

        @Override
        public void onResponse(String code, String msg, VerifyCodeResponse response) {
            // The toast comes before the code check, so success and failure messages are both
            // shown.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg, context);
            }
            // A "100" without a response takes the else branch and reaches the callback as "100"
            // with the message.
            if ("100".equals(code) && response != null) {
                if (timeTextView != null) {
                    timeTextView.start();
                }
                callBack.onActionResult("100", response);
            } else {
                callBack.onActionResult(code, msg);
            }
        }

        @Override
        public VerifyCodeResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.getVerifyCode(request, context);
            } catch (Exception e) {
                // The cause is dropped in favour of a fixed network text.
                throw new BaseXJException("验证码获取异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
