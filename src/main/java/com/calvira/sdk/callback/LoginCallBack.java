/*
 * Login ends with exactly one of success with the user, failure or cancel.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * Login result handed to the game.
 */
public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();

    void onLoginCancel();
}
