/*
 * Declares no fields of its own, so everything comes from BaseResponse.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * Verify code answer; msg tells the player where the code went.
 */
public class VerifyCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
