/*
 * Sends a register request through ApiClient and, when the answer is "100" with data, stores the
 * new account and makes it the current user before telling the game and the trackers. The request
 * object is read again after the reply, in saveRegisteredUser, for the password and the visitor
 * flag, so it must not change between execute and the response.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.response.login.RegisterResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.DateUtil;

import java.util.Date;

/**
 * 注册请求. The new account becomes the logged-in user: it is saved on the device (a visitor also in
 * VisitorStore, as the recent visitor), the game hears onRegisterSuccess and the trackers the
 * register. The callback gets "100" with the user, or "201" with the message.
 */
public class RegisterTask extends BaseControl<RegisterRequest> {

    public RegisterTask(Context context, RegisterRequest request, String tag, ActionCallBack callBack) {
        super(context, request, tag, callBack);
    }

    @Override
    public void execute() {
        start(new RegisterCallback());
    }

    private class RegisterCallback implements RequestCallBack<RegisterResponse> {

        @Override
        public void onResponse(String code, String msg, RegisterResponse response) {
            // All three checks must hold, so a "100" with no data takes the failure branch.
            if ("100".equals(code) && response != null && response.getData() != null) {
                // The user is saved first, so the game callback and the tracker already see the
                // stored current user.
                UserInfo userInfo = saveRegisteredUser(response.getData());
                if (CallBackManager.getInstance().getRegisterCallBack() != null) {
                    CallBackManager.getInstance().getRegisterCallBack().onRegisterSuccess(UserManager.toLoginUser(userInfo));
                }
                ThirdPartyTracker.reportRegister(userInfo);
                callBack.onActionResult("100", userInfo);
            } else {
                if (CallBackManager.getInstance().getRegisterCallBack() != null) {
                    CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
                }
                // A null or empty server message is replaced by a fixed retry text.
                callBack.onActionResult("201", TextUtils.isEmpty(msg) ? "注册失败，请稍后重试" : msg);
            }
        }

        @Override
        public RegisterResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.register(context, request);
            } catch (Exception e) {
                // The cause is dropped, and only this fixed text describes the failure.
                throw new BaseXJException("注册异常，请检查网络是否正常，稍后重试！");
            }
        }
    }

    /**
     * Builds the stored copy from the server user, with the password taken from the request, the
     * game name falling back to SdkConstants.gameName when empty, and the current time as last
     * login time.
     */
    private UserInfo saveRegisteredUser(UserInfo registered) {
        UserInfo userInfo = new UserInfo(registered, false);
        userInfo.setLoginPwd(request.getYwPwd());
        userInfo.setGameName(TextUtils.isEmpty(registered.getGameName()) ? SdkConstants.gameName : registered.getGameName());
        userInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
        UserInfoDao userInfoDao = new UserInfoDao(context);
        userInfoDao.saveUser(userInfo);
        userInfoDao.close();
        // Only a request with visitor "100" is kept in VisitorStore and remembered as
        // visitor_account.
        if ("100".equals(request.getVisitor())) {
            VisitorStore store = new VisitorStore(context);
            store.saveVisitor(userInfo.getLoginName(), request.getYwPwd(), userInfo.getUserNo());
            store.close();
            SpCache.getInstance(context).putString("visitor_account", userInfo.getLoginName());
        }
        UserManager.setCurrentUser(new UserInfo(userInfo, false));
        UserManager.refresh();
        SdkConstants.loginStatus = "100";
        XJGame.startOnlineTimeHeart(context, userInfo);
        return userInfo;
    }
}
