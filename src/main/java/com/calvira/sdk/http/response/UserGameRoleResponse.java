/*
 * Empty subclass; only the common code and message matter.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * Game role report answer.
 */
public class UserGameRoleResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
