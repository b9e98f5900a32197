/*
 * No fields of its own; the code and message carry the result.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.BaseResponse;

/**
 * Bind phone answer.
 */
public class BindPhoneResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
