package com.calvira.sdk.http.response.login;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.UserInfo;

/**
 * Register answer; data is the new user.
 */
public class RegisterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
