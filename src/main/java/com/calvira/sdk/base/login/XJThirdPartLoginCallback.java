/*
 * Results that a third-party login channel reports back: sign-in success, binding success, user
 * cancel, or failure with an XJBaseException.
 */
package com.calvira.sdk.base.login;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * Description:  第三方登录对外的回调
 */
public interface XJThirdPartLoginCallback {

    void onSuccess(XJUserInfo userInfo);

    void onBindSuc(XJUserInfo info);

    void onCancel();

    void onFailure(XJBaseException e);
}
