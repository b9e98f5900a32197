/*
 * The area codes arrive in data. getData returns that list itself, not a copy, and it is null
 * until the parser fills it.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.DictArea;
import java.util.List;

/**
 * Phone area codes.
 */
public class AreaCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private List<DictArea> data;

    public List<DictArea> getData() {
        return data;
    }
}
