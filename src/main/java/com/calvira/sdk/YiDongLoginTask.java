/*
 * Runs one login request in the background through ShareRequestTask, with LoginResponseCallback
 * doing the request and handling the answer. doInBackground calls ApiClient.yiDongLogin. On
 * success onResponse writes the session into the shared SdkConstants fields, starts the
 * online-time reports and notifies the trackers. When the request's typeId is 11 it also saves the
 * user, sets the current user and fires the game's login callback and the action callback. Any
 * other answer ends with a toast and a "201" action result.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import java.util.Date;

/**
 * 登录验证请求
 */
public class YiDongLoginTask extends BaseControl<LoginRequest> {

    public YiDongLoginTask(Context context, LoginRequest request, String code, ActionCallBack callBack) {
        super(context, request, code, callBack);
    }

    public void execute() {
        // The task from an earlier call is cancelled before shareTask is replaced with a new one.
        cancelTask();
        shareTask = new ShareRequestTask(context, new LoginResponseCallback(), tag);
        // On newer platforms the task goes to the SDK's shared work pool; older ones only offer
        // plain execute.
        if (TelephoneUtil.hasHoneycomb()) {
            shareTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else {
            shareTask.execute();
        }
    }


    /**
     * 登陆执行
     */
    public class LoginResponseCallback implements RequestCallBack<LoginResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onResponse(String code, String msg, LoginResponse loginResponse) {
            // The loading dialog is closed for both success and failure.
            DialogManager.getInstance().closeLoginLoadingDialog();
            // Success needs both the code "100" and a non-null response; anything else takes the
            // failure branch.
            if ("100".equals(code) && loginResponse != null) {//验证成功
                UserInfo currentUser = loginResponse.getData();
                SdkConstants.loginExpired=false;
                // An empty certification flag keeps the value that SdkConstants.isCertification
                // had before.
                if (!TextUtils.isEmpty(currentUser.getIsCertification())) {
                    SdkConstants.isCertification = currentUser.getIsCertification();
                }
                SdkConstants.lastErrorMsg = "";
                SdkConstants.loginStatus = "100";
                XJGame.startOnlineTimeHeart(context, currentUser);
                SdkConstants.guestMode = false;
                SdkConstants.currentAccount = "";
                SdkConstants.loginName = currentUser.getLoginName();//标识当前登录用户
                SdkConstants.vipGrade = currentUser.getVipGrade();
                SdkConstants.userNo = currentUser.getUserNo();
                SdkConstants.token = currentUser.getToken();
                // A typeId that is not a number stays 0 and skips saving. For example, "11" saves
                // the user and fires the callbacks, while "abc" or "12" does neither.
                if (!TextUtils.isEmpty(request.getTypeId())) {
                    int typeId = 0;
                    try {
                        typeId = Integer.parseInt(request.getTypeId());
                    } catch (Exception ex) {
                    }
                    if (11 == typeId) {
                        saveLoginInfo(currentUser);//保存用户信息
                    }
                }
                 //查看用户是否未成年
                //仅仅处理未成年的模式
                if ("101".equals(currentUser.getWhetherAdult())) {
                    XJGame.startImmaturityOnlineTime(context, currentUser);//未成年及时
                }
                // A new account is reported as a register before the login report.
                if (currentUser.isRegister()) {
                    ThirdPartyTracker.reportRegister(currentUser);
                }
                ThirdPartyTracker.reportLogin(currentUser);
            } else {
                // Failure also covers a "100" code with a null response. callBack then receives
                // "201" with the server's message.
                ToastUtil.showToast("登录失败,请重试", context);
                //失败后，直接回调
                if (callBack != null) {
                    callBack.onActionResult("201", msg);
                }
            }
        }

        /**
         * 请求登录
         */
        @Override
        public LoginResponse doInBackground() throws BaseXJException {
            // Any failure, including a network error, becomes a BaseXJException with one fixed
            // message, and the original exception is not passed on.
            try {
                return ApiClient.yiDongLogin(context, request);
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        /**
         * 保存用户信息
         */
        private void saveLoginInfo(UserInfo user) {
            UserInfo userInfo = new UserInfo(user, false);
            // The password is taken from the request, because the response's user is not read for
            // it.
            userInfo.setLoginPwd(request.getLoginPwd());
            userInfo.setGameName(TextUtils.isEmpty(user.getGameName()) ? SdkConstants.gameName : user.getGameName());
            userInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
            // An empty bound number is stored as null.
            if (TextUtils.isEmpty(user.getNewBindMobileNo())) {
                userInfo.setNewBindMobileNo(null);
            }
            UserInfoDao userInfoDao = new UserInfoDao(context);
            userInfoDao.saveUser(userInfo);
            userInfoDao.close();
            // The current user is built from the saved userInfo, and login type 11 is recorded
            // with it.
            UserManager.setCurrentUser(new UserInfo(userInfo, false));//更新当前登录用户
            UserManager.saveLoginType(context, 11);
            // The game's login callback fires before the internal callBack.
            if (CallBackManager.getInstance().getLoginCallBack() != null) {//登录成功回调
                CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(UserManager.toLoginUser(userInfo));
            }

            if (callBack != null) {//登录成功通知内部执行动作
                callBack.onActionResult("100", userInfo);
            }
        }
    }
}
