/*
 * Fetches the game's share configuration in the background and reports the result through the
 * callback held by BaseControl. executeRequest drops any earlier task and builds a
 * ShareRequestTask wired to the inner ShareInfoCallback. It passes in the context and tag shared
 * with the base class. The callback supplies the background work, which calls
 * ApiClient.getGameShareConfig with the shared request. It also maps the reply's status to what
 * callBack.onActionResult receives.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.http.response.ShareInfoResponse;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

public class ShareInfoPresenter extends BaseControl<XJShareRequest> {

    static {
        Logger.getLogger(ShareInfoPresenter.class);
    }

    /**
     * 构造函数
     */
    public ShareInfoPresenter(Context context, XJShareRequest request,
                                    String tag, ActionCallBack callback) {
        super(context, request, tag, callback);

    }

    public void executeRequest() {
        // Runs before shareTask is reassigned, so the task already held is handled before its
        // reference is overwritten.
        cancelTask();
        shareTask = new ShareRequestTask(context, new ShareInfoCallback(), tag);
        // On Honeycomb and later the task runs on the shared WorkExecutorPool instance; older
        // platforms fall back to plain execute().
        if (TelephoneUtil.hasHoneycomb()) {
            shareTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else {
            shareTask.execute();
        }
    }

    /**
     * 分享配置信息回调处理类
     */
    private class ShareInfoCallback implements RequestCallBack<ShareInfoResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onResponse(String status, String message, ShareInfoResponse data) {

            // Status "100" with a body hands the response on; any other status, or a null body,
            // hands on null.
            if ("100".equals(status) && data != null) {
                // The code passed on comes from the response body, not the status. A status of
                // "100" with a body whose getCode() is 0 reports "0".
                callBack.onActionResult(String.valueOf(data.getCode()), data);
            } else {
                callBack.onActionResult(status, null);
            }

        }

        @Override
        public ShareInfoResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.getGameShareConfig(request, context);
            } catch (Exception e) {
                // Any failure from the API call is rewrapped as BaseXJException; only the original
                // message text is carried over into the new message.
                throw new BaseXJException("获取分享配置信息异常：" + e.getMessage());
            }
        }
    }
}
