package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

/**
 * 分享回流: reports the share code a newly registered player came with. The callback gets the code.
 */
public class ShareCodeReportControl extends BaseControl<XJShareRequest> {

    public ShareCodeReportControl(Context context, XJShareRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        cancel();
        shareTask = new ShareRequestTask(context, new ShareCodeCallback(), tag);
        if (TelephoneUtil.hasHoneycomb()) {
            shareTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else {
            shareTask.execute();
        }
    }

    private class ShareCodeCallback implements RequestCallBack<BaseResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onResponse(String code, String msg, BaseResponse response) {
            callBack.onActionResult(code, msg);
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.shareGame(request, context);
            } catch (Exception e) {
                throw new BaseXJException("分享码上报异常：" + e.getMessage());
            }
        }
    }
}
