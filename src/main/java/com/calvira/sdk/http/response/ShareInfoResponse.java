/*
 * Gives the parsed XJShareInfo through getData; it is the same type that the share channels take
 * in startShare.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.base.share.XJShareInfo;

/**
 * Share config answer; data is the share info.
 */
public class ShareInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private XJShareInfo data;

    public XJShareInfo getData() {
        return data;
    }
}
