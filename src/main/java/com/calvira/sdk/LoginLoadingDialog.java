/*
 * Login progress dialog. newInstance keeps the user and the callback on the instance, and
 * onCreateView shows the account name. onActivityCreated copies the user's stored credentials into
 * a LoginRequest and runs LoginControl with the caller's callback, which receives the result. The
 * dialog is not cancelable, so it stays on screen until code closes it.
 */
package com.calvira.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.login.LoginRequest;

/**
 * Shows "logging in" for a known user while LoginControl logs it in; the result goes to the
 * opener's callback.
 */
public class LoginLoadingDialog extends BaseDialogFragment {

    @ViewInject("tv_login_account")
    private TextView accountText;

    private UserInfo user;
    private ActionCallBack callBack;
    private LoginControl loginControl;

    public static LoginLoadingDialog newInstance(UserInfo user, ActionCallBack callBack) {
        LoginLoadingDialog dialog = new LoginLoadingDialog();
        dialog.user = user;
        dialog.callBack = callBack;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateInjected("xj_dialog_login_loading");
        accountText.setText(user.getLoginName() + " 正在登录...");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A repeated onActivityCreated on the same instance returns here, so one dialog starts at
        // most one login.
        if (loginControl != null) {
            return;
        }
        LoginRequest request = new LoginRequest();
        // Every stored credential field is copied, including password, token, type and third-party
        // number, so the request carries whatever the saved user holds.
        request.setLoginId(user.getLoginName());
        request.setLoginPwd(user.getLoginPwd());
        request.setTypeId(user.getTypeId());
        request.setAreaCode(user.getAreaCode());
        request.setInputMobileNo(user.getInputMobileNo());
        request.setThirdpartyNo(user.getThirdpartyNo());
        request.setAccessToken(user.getToken());
        loginControl = new LoginControl(activity, request, "", callBack);
        loginControl.execute();
    }
}
