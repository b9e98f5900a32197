/*
 * Runs the bind-phone request on a background task and reports the result through the
 * ActionCallBack inherited from BaseControl. runBindPhone, also reached through execute, calls
 * cancelTask and then starts a ShareRequestTask with BindPhoneCallback. It uses WorkExecutorPool
 * when TelephoneUtil.hasHoneycomb() is true and plain execute otherwise. The callback's
 * doInBackground calls ApiClient.bindPhone and turns any exception into a BaseXJException with a
 * user-facing message. onResponse closes the loading dialog, passes the response for code "100" or
 * the message otherwise, and then sends an "isUpgrade" local broadcast on every outcome.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.response.update.BindPhoneResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastHelper;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

/**
 * 绑定手机号码请求
 *
 */
public class BindPhoneTask extends BaseControl<BindPhoneRequest>{

    /**
     * 初始化请求
     * @param context 上下文
     * @param request 请求类
     * @param tag 标签
     * @param callBack 回调
     */
    public BindPhoneTask(Context context, BindPhoneRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }
    //绑定手机号码请求回调
    public class BindPhoneCallback implements RequestCallBack<BindPhoneResponse> {
        @Override
        public void onPreExecute() {

        }
        @Override
        public void onResponse(final String code, final String msg, final BindPhoneResponse response) {
            DialogManager.getInstance().closeLoadingDialog();
            // Success needs both code "100" and a non-null body; a "100" with a null response
            // takes the message branch.
            if ("100".equals(code) && response != null) {
                callBack.onActionResult(code, response);
            } else {
                callBack.onActionResult(code,msg);
            }
            //发送本地广播
            LocalBroadcastHelper.getInstance(context).sendBroadcast(new Intent("isUpgrade"));
        }
        @Override
        public BindPhoneResponse doInBackground() throws BaseXJException {
            BindPhoneResponse response = null;
            try {
                response = ApiClient.bindPhone(request,context);
            } catch (Exception e) {
                throw new BaseXJException("升级失败，请检查网络是否正常，稍后重试！");
            }
            return response;
        }
    }

    /**
     * 绑定手机号码
     */
    public void runBindPhone() {
        // cancelTask runs before shareTask is replaced, so the old task is dealt with while it is
        // still referenced.
        cancelTask();
        shareTask = new ShareRequestTask(context, new BindPhoneCallback(), tag);
        if (TelephoneUtil.hasHoneycomb()) {
            shareTask.executeOnExecutor(WorkExecutorPool.getInstance(),
                    new Void[] {});
        } else {
            shareTask.execute(new Void[] {});
        }
    }

    /**
     * Started by the SMS-code dialog once the code is valid.
     */
    @Override
    public void execute() {
        runBindPhone();
    }
}
