/*
 * Register ends with success with the user, or failure.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * Register result handed to the game.
 */
public interface RegisterCallBack {
    void onRegisterSuccess(UserInfo userInfo);

    void onRegisterFail();
}
