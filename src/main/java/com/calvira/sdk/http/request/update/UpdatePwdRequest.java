/*
 * Holds a current password, a new one, a phone number and an email over DeviceSessionInfo state.
 * loginPwd and newLoginPwd are separate fields and nothing here compares them, so equal or empty
 * values pass through unchanged.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.DeviceSessionInfo;

public class UpdatePwdRequest extends DeviceSessionInfo {

	private static final long serialVersionUID = -5015394163661776199L;

	private String bindEmail;
	private String phone;
	private String loginPwd;
	private String newLoginPwd;

	public String getBindEmail() {
		return bindEmail;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public String getNewLoginPwd() {
		return newLoginPwd;
	}

	public String getPhone() {
		return phone;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	/**
	 * Stored independently of loginPwd; setting the new password does not touch the current one.
	 */
	public void setNewLoginPwd(String newLoginPwd) {
		this.newLoginPwd = newLoginPwd;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
