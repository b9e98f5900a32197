/*
 * Declares nothing new; the outcome codes above are read as strings from BaseResponse's code.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.BaseResponse;

/**
 * Real-name certification answer: "100"/"104" certified, "105" certified minor, "2000" forced logout.
 */
public class CertificationResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
