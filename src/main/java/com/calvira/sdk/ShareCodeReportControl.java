/*
 * Sends the share-report request through ApiClient and hands the server's code and message to the
 * callback unchanged, whatever they are.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.XJShareRequest;

/**
 * 分享回流: reports the share code a newly registered player came with. The callback gets the code.
 */
public class ShareCodeReportControl extends BaseControl<XJShareRequest> {

    public ShareCodeReportControl(Context context, XJShareRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        start(new ShareCodeCallback());
    }

    private class ShareCodeCallback implements RequestCallBack<BaseResponse> {

        @Override
        public void onResponse(String code, String msg, BaseResponse response) {
            // There is no check on the code or the response, so success and failure both pass
            // straight through, and the response body is not passed on.
            callBack.onActionResult(code, msg);
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.shareGame(request, context);
            } catch (Exception e) {
                // The cause's message is appended as is, so an exception without a message yields
                // text ending in "null".
                throw new BaseXJException("分享码上报异常：" + e.getMessage());
            }
        }
    }
}
