/*
 * Carries the values for registration as a mutable bean over DeviceSessionInfo, with a plain
 * getter and setter per field and no validation, so null or empty values pass through unchanged.
 * Its fields are those of CheckRegisterLimitRequest plus inputBindEmail, which is kept as a
 * separate value next to bindEmail. Nothing here copies one into the other.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.DeviceSessionInfo;

public class RegisterRequest extends DeviceSessionInfo {
	/**
	 * Changing this number breaks reading back any instance serialized under the current value.
	 */
	private static final long serialVersionUID = 7091308294066657425L;
	private String areaCode;
	private String processID;
	private String message;
	private String androidId;
	private String guid;
	private String gameVersion;
	private String bindEmail;
	private String inputMobileNo;
	/**
	 * Independent of bindEmail: setting one leaves the other null, so a caller must set each field
	 * it wants sent.
	 */
	private String inputBindEmail;
	private String loginPwd;
	private String bindMobileNo;
	private String gameName;
	private String gameId;
	private String sourceid;
	/**
	 * Primitive int: it reads as 0 when never set, so 0 cannot be told apart from an unset type
	 * id.
	 */
	private int typeId;
	private String ywPwd;

	public String getAndroidId() {
		return androidId;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public String getBindEmail() {
		return bindEmail;
	}
	public String getBindMobileNo() {
		return bindMobileNo;
	}
	public String getGameId() {
		return gameId;
	}
	public String getGameName() {
		return gameName;
	}
	public String getGameVersion() {
		return gameVersion;
	}
	public String getGuid() {
		return guid;
	}
	public String getInputBindEmail() {
		return inputBindEmail;
	}
	public String getInputMobileNo() {
		return inputMobileNo;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public String getMessage() {
		return message;
	}
	public String getProcessID() {
		return processID;
	}
	public String getSourceid() {
		return sourceid;
	}
	/**
	 * Returns 0 rather than null before setTypeId is called.
	 */
	public int getTypeId() {
		return typeId;
	}
	public String getYwPwd() {
		return ywPwd;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}
	public void setBindMobileNo(String bindMobileNo) {
		this.bindMobileNo = bindMobileNo;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setInputBindEmail(String inputBindEmail) {
		this.inputBindEmail = inputBindEmail;
	}
	public void setInputMobileNo(String inputMobileNo) {
		this.inputMobileNo = inputMobileNo;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setProcessID(String processID) {
		this.processID = processID;
	}
	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setYwPwd(String ywPwd) {
		this.ywPwd = ywPwd;
	}
}
