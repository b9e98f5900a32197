/*
 * Adapts TapTap login to IThirdLogin. The constructor initialises TapLoginHelper with the client
 * id. init registers a listener that turns the TapTap profile and access token into an XJUserInfo,
 * and signIn starts the login whose outcome arrives through that listener. So init must run before
 * signIn, and the host must pass its activity results to onActivityResult. Binding, unbinding and
 * the lifecycle hooks do nothing.
 */
package com.calvira.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.entity.LoginType;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginCallback;
import com.taptap.sdk.TapLoginHelper;

import java.util.Map;

/**
 * TapTap 登录适配器, built by ThirdPartyLoginFunction with the client id and token.
 */
public class TapTapLoginImp implements IThirdLogin {

    public TapTapLoginImp(Context context, Map<String, Object> params) {
        // params must hold a String under client_id; any other type fails the cast with a
        // ClassCastException.
        TapLoginHelper.init(context, (String) params.get("client_id"));
    }

    @Override
    public void init(final XJThirdPartLoginCallback callback) {
        TapLoginHelper.registerLoginCallback(new TapLoginCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                Profile profile = TapLoginHelper.getCurrentProfile();
                XJUserInfo userInfo = new XJUserInfo();
                userInfo.thirdPartyNo = profile.openid;
                userInfo.nickName = profile.name;
                // The TapTap name fills both nickName and loginName, and the openid goes into
                // thirdPartyNo.
                userInfo.loginName = profile.name;
                userInfo.token = token.accessToken;
                userInfo.typeId = LoginType.TAPTAP.getLoginType();
                callback.onSuccess(userInfo);
            }

            @Override
            public void onLoginCancel() {
                callback.onCancel();
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                callback.onFailure(new XJBaseException(error.getMessage()));
            }
        });
    }

    @Override
    public void registerOrBinding() {
    }

    @Override
    public boolean signIn(Activity activity) {
        // Asks only for the public_profile scope. The method always returns true once the login
        // has started; success or failure comes later through the registered callback.
        TapLoginHelper.startTapLogin(activity, "public_profile");
        return true;
    }

    @Override
    public void signOut() {
        TapLoginHelper.logout();
    }

    @Override
    public void unbind() {
    }

    @Override
    public boolean isEnableStart() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TapLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }
}
