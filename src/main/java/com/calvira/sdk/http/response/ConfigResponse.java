/*
 * getData returns the Config held in data, or null when none was filled in.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.Config;

/**
 * Service config answer.
 */
public class ConfigResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private Config data;

    public Config getData() {
        return data;
    }
}
