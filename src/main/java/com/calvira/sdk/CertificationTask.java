/*
 * Submits a real-name certification request in the background and maps the server code onto shared
 * state and callbacks. runCertification calls cancelTask and starts a ShareRequestTask with
 * CertificationCallback. Its doInBackground calls ApiClient.submitCertification and wraps any
 * failure in a BaseXJException. onResponse closes the loading dialog, then sorts the code. "100"
 * with a body, "104" and "105" set SdkConstants.isCertification and the current user to "1" and
 * report "100" to the caller. "2000" clears the whole session and asks the game to switch
 * accounts. Any other code, or a "100" without a body, sets both to "0". Every failure path also
 * notifies the certification callback and then passes the code and message on.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.http.response.update.CertificationResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;
import com.calvira.sdk.constant.SdkConstants;

/**
 * 实名认证请求
 *
 */
public class CertificationTask extends BaseControl<CertificationRequest>{
    /**
     *
     * @param context 上下文
     * @param request 类
     * @param tag 标签
     * @param callBack 回调
     */
    public CertificationTask(Context context, CertificationRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    /**
     * 实名认证
     */
    public void runCertification() {
        cancelTask();
        // Same start sequence as the other request tasks: the executor is used only when
        // TelephoneUtil.hasHoneycomb() is true.
        shareTask = new ShareRequestTask(context, new CertificationCallback(), tag);
        if (TelephoneUtil.hasHoneycomb()) {
            shareTask.executeOnExecutor(WorkExecutorPool.getInstance(), new Void[]{});
        } else {
            shareTask.execute(new Void[]{});
        }
    }
    //认证回调
    private class CertificationCallback implements RequestCallBack<CertificationResponse> {
        @Override
        public void onPreExecute() {
        }
        @Override
        public void onResponse(final String code, final String msg, final CertificationResponse response) {
            DialogManager.getInstance().closeLoadingDialog();//关闭加载弹窗
            // The user may have logged out before the response arrives, so userInfo can be null.
            UserInfo userInfo = UserManager.getCurrentUser();
            if ("100".equals(code) && response != null) {
                SdkConstants.isCertification = "1";
                if (userInfo != null) {
                    userInfo.setIsCertification("1");
                }
                // Codes "104" and "105" are also reported to the caller as "100", and their
                // response is passed without a null check.
                callBack.onActionResult("100", response);
            } else if("104".equals(code)){
                SdkConstants.isCertification = "1";
                if (userInfo != null) {
                    userInfo.setIsCertification("1");
                }
                callBack.onActionResult("100", response);
            } else if("105".equals(code)){
                SdkConstants.isCertification = "1";
                if (userInfo != null) {
                    userInfo.setIsCertification("1");
                    // Only code "105" calls XJGame.startImmaturityOnlineTime, and only when a user
                    // is still logged in.
                    XJGame.startImmaturityOnlineTime(context,userInfo);
                }
                callBack.onActionResult("100", response);
            } else {
                // Code "2000" tears the session down in order: current user, activity stack,
                // dialogs, float views, stored user info and dispatcher components, then the
                // logout callback's onSwitch if one is registered.
                if ("2000".equals(code)) {
                    UserManager.setCurrentUser(null);
                    ActivityStack.getInstance().clear();
                    DialogManager.getInstance().closeAllDialog();//关闭所有对话框
                    FloatViewManager.getInstance().releaseAllViews();
                    //清除用户信息
                    UserManager.clearUserInfo(context);
                    //执行销毁任务
                    SdkDispatcher.getInstance().destroyAll();
                    //通知游戏切换账号
                    if(CallBackManager.getInstance().getLogoutAccountCallBack()!=null){
                        CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                    }
                }else {
                    SdkConstants.isCertification = "0";
                    if (userInfo != null) {
                        userInfo.setIsCertification("0");
                    }
                }
                // Reached for "2000" as well as for other failure codes, so the certification
                // callback is also told of failure after a forced logout.
                if (CallBackManager.getInstance().getCertificationCallBack() != null) {
                    CallBackManager.getInstance().getCertificationCallBack().onCertificationFailed();
                }
                callBack.onActionResult(code, msg);
            }
        }
        @Override
        public CertificationResponse doInBackground() throws BaseXJException {
            CertificationResponse response = null;
            try {
                // Any exception, network or otherwise, becomes the same BaseXJException message.
                response = ApiClient.submitCertification(request,context);
            } catch (Exception e) {
                throw new BaseXJException("认证异常，请检查网络是否正常，稍后重试！");
            }
            return response;
        }
    }
}
