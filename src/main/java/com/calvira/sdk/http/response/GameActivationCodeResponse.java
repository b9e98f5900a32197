/*
 * No data field: the result of the check is read from the code and message alone.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * Activation code check answer.
 */
public class GameActivationCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
