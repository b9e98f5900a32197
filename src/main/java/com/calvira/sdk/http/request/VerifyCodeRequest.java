/*
 * Write-only bean for requesting a code: phone or bindEmail, areaCode, the status string and an
 * int typeId, read only when the object is serialized.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Asks for a verify code by SMS ("100") or voice ("101").
 */
public class VerifyCodeRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
    private String smsCodeStatus;
    private String phone;
    private String bindEmail;
    private String areaCode;
    /**
     * An int, so it reads as 0 if never set, while the string fields stay null.
     */
    private int typeId;

    public void setSmsCodeStatus(String smsCodeStatus) {
        this.smsCodeStatus = smsCodeStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
