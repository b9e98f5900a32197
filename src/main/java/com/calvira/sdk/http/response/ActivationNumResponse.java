/*
 * Adds no fields; callers read only BaseResponse's code and message.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * Activation and device-active answer.
 */
public class ActivationNumResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
