/*
 * The answer is carried by BaseResponse's code and message; there are no extra fields.
 */
package com.calvira.sdk.http.response.login;

import com.calvira.sdk.BaseResponse;

/**
 * Whether this device may register another account.
 */
public class CheckRegisterLimitResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
