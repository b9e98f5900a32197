/*
 * Holds the user as UserInfo in data. RegisterResponse extends this class, so both answers read
 * the user the same way.
 */
package com.calvira.sdk.http.response.login;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.UserInfo;

/**
 * Login and account-check answer; data is the user.
 */
public class LoginResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
