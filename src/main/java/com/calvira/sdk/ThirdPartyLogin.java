/*
 * Runs a third-party login through a fresh provider for each login and routes activity results to
 * the provider of the latest login.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Intent;

import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.LoginType;

/**
 * 第三方登录入口: the provider of the login under way gets the activity results.
 */
public class ThirdPartyLogin {

    private static final ThirdPartyLogin instance = new ThirdPartyLogin();

    private LoginProvider provider;
    private LoginCallBack loginCallBack;

    public static ThirdPartyLogin getInstance() {
        return instance;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public boolean isLoginTypeEnabled(LoginType loginType) {
        // Only TapTap can be enabled, and only when its switch reads "100".
        return loginType == LoginType.TAPTAP && "100".equals(SdkConstants.tapTapLoginSwitch);
    }

    public void login(LoginType loginType, Activity activity) {
        // Each login replaces the provider, so results still arriving for an earlier login go to
        // the new one.
        provider = new ThirdPartyLoginFunction(loginType);
        provider.prepareLogin(activity, SdkConstants.config);
        provider.startLogin(loginCallBack);
        // Failure is reported here only when signIn returns false and a callback is set.
        if (!provider.signIn(activity) && loginCallBack != null) {
            loginCallBack.onLoginFail();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
