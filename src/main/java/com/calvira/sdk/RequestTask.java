/*
 * Runs a password-change request through ApiClient and passes only a successful "100" response on
 * to the callback. On any other code the user sees a toast and the callback is never called, so a
 * caller must not wait on it to hear of a failure.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 修改密码请求: the callback hears only a success ("100"); a failure shows the server's message.
 */
public class RequestTask extends BaseControl<UpdatePwdRequest> {

    public RequestTask(Context context, UpdatePwdRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        start(new UpdatePwdCallback());
    }

    private class UpdatePwdCallback implements RequestCallBack<UpdatePwdResponse> {

        @Override
        public void onResponse(String code, String msg, UpdatePwdResponse response) {
            if ("100".equals(code) && response != null) {
                callBack.onActionResult("100", response);
            } else {
                // A null or empty server message falls back to a fixed failure text.
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "密码修改失败，请稍后重试" : msg, context);
            }
        }

        @Override
        public UpdatePwdResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.updatePwd(request, context);
            } catch (Exception e) {
                // The original exception is dropped, so callers see only this fixed message.
                throw new BaseXJException("密码修改异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
