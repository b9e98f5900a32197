/*
 * Declares no fields, so only the common code and message are read.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.BaseResponse;

/**
 * Visitor update answer.
 */
public class UpdateVisitorResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
