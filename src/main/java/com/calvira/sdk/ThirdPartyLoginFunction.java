/*
 * Wraps a pluggable third-party login adapter behind LoginProvider. The expected order is
 * prepareLogin, which builds the adapter, then startLogin, which registers the caller's callback,
 * then signIn, which records the activity and starts the adapter's sign-in. A successful result is
 * turned into a UserInfo and passed to the loading dialog. That dialog's result code decides
 * whether a certification prompt or the home dialog follows. Activity results are forwarded so the
 * adapter can finish its own flow.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.base.XJBaseFunction;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.LoginType;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.manager.DialogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录功能封装
 */
public class ThirdPartyLoginFunction extends XJBaseFunction implements LoginProvider {

    private IThirdLogin thirdPartyLogin;
    private LoginCallBack loginCallback;
    private Activity activity;
    private LoginType loginType;


    public ThirdPartyLoginFunction(LoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != thirdPartyLogin) {
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startLogin(LoginCallBack callBack) {
        // The callback is stored before init so the adapter's cancel and failure events can reach
        // it; with no adapter prepared the call only stores it.
        this.loginCallback = callBack;
        if (null != thirdPartyLogin) {
            thirdPartyLogin.init(new XJThirdPartLoginCallback() {
                @Override
                public void onCancel() {
                    if (loginCallback != null) {
                        loginCallback.onLoginCancel();
                    }
                }

                @Override
                public void onFailure(XJBaseException e) {
                    // The exception's details are not passed on; callers only learn that login
                    // failed.
                    if (loginCallback != null) {
                        loginCallback.onLoginFail();
                    }
                }

                @Override
                public void onSuccess(XJUserInfo xjUserInfo) {
                    handleUserInfo(xjUserInfo);
                }

                @Override
                public void onBindSuc(XJUserInfo xjUserInfo) {
                }

            });
        }
    }


    @Override
    public void prepareLogin(Context context, Config config) {
        // Only LoginType.TAPTAP builds an adapter; any other type leaves thirdPartyLogin null, so
        // startLogin does nothing and signIn returns false.
        switch (loginType) {
            case TAPTAP://TAPTAP
                thirdPartyLogin = createLoginAdapter(config, context);
                break;
        }
    }


    private void handleUserInfo(XJUserInfo xjUserInfo) {
        // The activity comes from signIn; a success reported before signIn, or with no login type,
        // is silently dropped.
        if (activity == null) {
            return;
        }
        if (loginType == null) {
            return;
        }

        final UserInfo userInfo = new UserInfo(xjUserInfo);
        // The login type number is stored in its string form as the user's type id.
        userInfo.setTypeId(loginType.getLoginType() + "");
        DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo, new ActionCallBack() {
            @Override
            public void onActionResult(String actionCode, Object object) {
                // Code "100" shows the certification tips only when SdkConstants.isCertification
                // is "0", forced when forceCertificationSwitch is "100"; any other code returns to
                // the home dialog.
                if ("100".equals(actionCode)) {
                    if ("0".equals(SdkConstants.isCertification)) {//没有做过实名的
                        DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(SdkConstants.forceCertificationSwitch));
                    }
                } else {
                    DialogManager.getInstance().showHomeDialog(activity);
                }
            }
        });
    }

    private IThirdLogin createLoginAdapter(Config config, Context context) {

        Map<String, Object> thirdPartyLoginTaptapParams = new HashMap<String, Object>();
        thirdPartyLoginTaptapParams.put("client_id", config.tapTapLoginClientId);
        thirdPartyLoginTaptapParams.put("client_token", config.tapTapLoginToken);
        thirdPartyLoginTaptapParams.put("channel", SdkConstants.channel);
        thirdPartyLoginTaptapParams.put("oaidCert", SdkConstants.oaidCert);

        // The adapter is created by class name through initAdapter with the four parameters above;
        // when it can't be created, only a stack trace is printed and null is returned, leaving
        // login unavailable.
        IThirdLogin adapter = (IThirdLogin) initAdapter("com.calvira.sdk.login.TapTapLoginImp", context, thirdPartyLoginTaptapParams);
        if (adapter == null) {
            try {
                throw new BaseXJException("未正确引用组件适配器：com.calvira.sdk.login.TapTapLoginImp");
            } catch (BaseXJException e) {
                e.printStackTrace();
            }
        }
        return adapter;
    }

    @Override
    public boolean signIn(Activity act) {
        // The activity must be kept here because handleUserInfo needs it later to show dialogs.
        this.activity = act;
        if (null != thirdPartyLogin) {
            return thirdPartyLogin.signIn(activity);
        }
        return false;
    }
}
