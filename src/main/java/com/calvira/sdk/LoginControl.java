/*
 * Runs a login request on a background task and handles the result. On success it updates the
 * global SDK login state, stores the user locally, and notifies listeners and trackers. execute
 * replaces any earlier task with a ShareRequestTask built around LoginResponseCallback. That task
 * calls doInBackground off the main thread and then onResponse on the main thread with a result
 * code. A type id of "5" sends the request through a different ApiClient call.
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

public class LoginControl extends BaseControl<LoginRequest> {

    /**
     * The base constructor throws IllegalArgumentException when the context equals its application
     * context.
     */
    public LoginControl(Context context, LoginRequest request, String tag, ActionCallBack actionCallBack) {
        super(context, request, tag, actionCallBack);
    }

    public void execute() {
        // Cancelling first means a second call to execute drops the earlier login task, so only
        // the latest one answers.
        cancelTask();
        shareTask = new ShareRequestTask(context, new LoginResponseCallback(), tag);
        // From Honeycomb on, the task runs on the shared work pool; on older versions it uses
        // AsyncTask's default execute.
        if (TelephoneUtil.hasHoneycomb()) {
            shareTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else {
            shareTask.execute();
        }
    }

    public class LoginResponseCallback implements RequestCallBack<LoginResponse> {

        public LoginResponseCallback() {
        }

        @Override
        public LoginResponse doInBackground() throws BaseXJException {
            Context context = LoginControl.this.context;
            try {
                // Only the type id "5" selects yiDunLogin; every other value, null included, goes
                // to login.
                if ("5".equals(LoginControl.this.request.getTypeId())) {
                    return ApiClient.yiDunLogin(context, LoginControl.this.request);
                } else {
                    return ApiClient.login(context, LoginControl.this.request);
                }
            } catch (Exception e) {
                // Every exception is rethrown with a single network message. ShareRequestTask
                // turns this into code "201", and because the result stays null, onResponse gets
                // "201" with the task's default network-failure text.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onResponse(String resultCode, String message, LoginResponse loginResponse) {
            // The login loading dialog is closed first, whatever the outcome.
            DialogManager.getInstance().closeLoginLoadingDialog();
            // A response whose code is not "100" reaches here with that code and goes to the
            // failure branch.
            if ("100".equals(resultCode) && loginResponse != null) {
                UserInfo userInfo = loginResponse.getData();

                // The certification check is reset on every login. isCertification is overwritten
                // only when the response has a value, so an empty value keeps the earlier state.
                SdkConstants.certificationChecked = false;
                if (!TextUtils.isEmpty(userInfo.getIsCertification())) {
                    SdkConstants.isCertification = userInfo.getIsCertification();
                }
                SdkConstants.certificationMsg = "";
                SdkConstants.loginStatus = "100";
                // The online-time heartbeat starts before the user is saved.
                XJGame.startOnlineTimeHeart(LoginControl.this.context, userInfo);

                SdkConstants.loginExpired = false;
                SdkConstants.lastErrorMsg = "";
                SdkConstants.loginName = userInfo.getLoginName();
                SdkConstants.vipGrade = userInfo.getVipGrade();
                SdkConstants.userNo = userInfo.getUserNo();
                SdkConstants.token = userInfo.getToken();

                // A missing or non-numeric type id is saved as 0.
                int typeId = 0;
                // For example, "12" becomes 12, while " 5" fails parseInt because of the space and
                // stays 0.
                if (!TextUtils.isEmpty(LoginControl.this.request.getTypeId())) {
                    try {
                        typeId = Integer.parseInt(LoginControl.this.request.getTypeId());
                    } catch (Exception e) {

                    }
                }
                // Every login is saved locally and reported through the login callbacks here.
                saveLoginUser(userInfo, typeId);

                // Only the value "101" starts the second online-time timer.
                if ("101".equals(userInfo.getWhetherAdult())) {
                    XJGame.startImmaturityOnlineTime(LoginControl.this.context, userInfo);
                }
                // A new account reports a register event first, then the login event that every
                // success reports.
                if (userInfo.isRegister()) {
                    ThirdPartyTracker.reportRegister(userInfo);
                }
                ThirdPartyTracker.reportLogin(userInfo);


            } else {
                // On failure, the action callback always gets "201" whatever code came in, and the
                // global login callback is not called.
                ToastUtil.showToast("登录失败,请重试", LoginControl.this.context);
                if (LoginControl.this.callBack != null) {
                    LoginControl.this.callBack.onActionResult("201", message);
                    return;
                }
                return;
            }
        }

        /**
         * Stores the user together with the request's password and the login time, then makes them
         * the current user with the login's type.
         */
        private void saveLoginUser(UserInfo userInfo, int typeId) {
            // The password comes from the request, not the response. The game name falls back to
            // SdkConstants.gameName when the response has none, and the last login time is now,
            // formatted by DateUtil.
            UserInfo savedUser = new UserInfo(userInfo, false);
            savedUser.setLoginPwd(LoginControl.this.request.getLoginPwd());
            savedUser.setGameName(TextUtils.isEmpty(userInfo.getGameName()) ? SdkConstants.gameName : userInfo.getGameName());
            savedUser.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
            // An empty bound mobile number is stored as null, so "" and null are saved the same
            // way.
            if (TextUtils.isEmpty(userInfo.getNewBindMobileNo())) {
                savedUser.setNewBindMobileNo(null);
            }
            UserInfoDao userInfoDao = new UserInfoDao(LoginControl.this.context);
            userInfoDao.saveUser(savedUser);
            // The DAO is closed right after the single save.
            userInfoDao.close();
            // The current user is a new UserInfo built from savedUser, not savedUser itself.
            UserManager.setCurrentUser(new UserInfo(savedUser, false));
            UserManager.saveLoginType(LoginControl.this.context, typeId);
            if (CallBackManager.getInstance().getLoginCallBack() != null) {
                // The global callback gets the converted login user, while the action callback
                // below gets savedUser itself with "100".
                CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(UserManager.toLoginUser(savedUser));
            }
            if (LoginControl.this.callBack != null) {
                LoginControl.this.callBack.onActionResult("100", savedUser);
            }
        }
    }
}
