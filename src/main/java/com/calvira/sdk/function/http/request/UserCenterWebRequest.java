/*
 * Adds two string flags to the common request data. They have setters but no getters, so only
 * whatever serializes the object reads them.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Posted to the user-centre page.
 */
public class UserCenterWebRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
    private String isCertification;
    private String isBindMobileNo;

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public void setIsBindMobileNo(String isBindMobileNo) {
        this.isBindMobileNo = isBindMobileNo;
    }
}
