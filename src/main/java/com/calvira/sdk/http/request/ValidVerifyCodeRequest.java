/*
 * Write-only bean: every field has a setter and none has a getter, so the values are read only
 * when the object is serialized. Phone and bindEmail both exist whichever codeType is chosen, and
 * the unused one just stays null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Checks a verify code sent to a phone (codeType "1") or an email (codeType "2").
 */
public class ValidVerifyCodeRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
    private String phone;
    private String bindEmail;
    private String code;
    private String codeType;
    private String keyCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
