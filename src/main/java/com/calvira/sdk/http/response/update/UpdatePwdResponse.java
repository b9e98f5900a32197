/*
 * Empty subclass; the result is judged from the code and message only.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.BaseResponse;

/**
 * Password update answer.
 */
public class UpdatePwdResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
