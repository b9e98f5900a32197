/*
 * Adds no fields, so only BaseResponse's code and message are available.
 */
package com.calvira.sdk.function.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * The current user's coins.
 */
public class GetUserCoinResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
