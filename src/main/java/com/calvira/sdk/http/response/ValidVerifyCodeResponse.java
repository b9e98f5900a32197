/*
 * No fields beyond BaseResponse; success is judged by the code.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * Verify code check answer.
 */
public class ValidVerifyCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
