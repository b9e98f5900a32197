/*
 * Declares no fields; only the common code and message are parsed.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * Web game config answer.
 */
public class WebGameConfigResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
