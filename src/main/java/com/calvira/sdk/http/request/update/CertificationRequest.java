/*
 * Holds four String values, checkType, loginNames, idCode and realName, over DeviceSessionInfo
 * state. Each getter returns exactly what its setter last stored, or null if it was never set. No
 * format or length checks are applied to any of them.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.DeviceSessionInfo;

public class CertificationRequest extends DeviceSessionInfo {

	private static final long serialVersionUID = -1715469317680878670L;

	private String checkType;

	private String loginNames;

	private String idCode;

	private String realName;

	public String getCheckType() {
		return checkType;
	}

	public String getIdCode() {
		return idCode;
	}

	public String getLoginNames() {
		return loginNames;
	}

	public String getRealName() {
		return realName;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public void setLoginNames(String loginNames) {
		this.loginNames = loginNames;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
