/*
 * Holds the values for a register-limit check as a mutable bean on top of the inherited
 * DeviceSessionInfo state. Each private field is reached only through its own getter and setter,
 * which store and return the value unchanged. Nothing here checks, trims or converts input, so
 * whatever a caller stores, null or empty included, is exactly what a later reader sees. Its
 * fields match those of RegisterRequest except that it has no inputBindEmail.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.DeviceSessionInfo;

public class CheckRegisterLimitRequest extends DeviceSessionInfo {
	/**
	 * Java serialization compares this number when an instance is read back, so changing it makes
	 * objects serialized under the current value fail to load.
	 */
	private static final long serialVersionUID = 7091308294066657625L;
	private String areaCode;
	private String processID;
	private String message;
	private String androidId;
	private String guid;
	private String gameVersion;
	private String bindEmail;
	private String inputMobileNo;
	private String loginPwd;
	private String bindMobileNo;
	private String gameName;
	private String gameId;
	private String sourceid;
	/**
	 * Primitive int, so a type id that was never set reads as 0 rather than null, and callers
	 * cannot tell an unset value from an explicit 0. LoginRequest keeps its typeId as a String
	 * instead.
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
	 * Returns 0 until setTypeId has been called.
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
	/**
	 * Any int is accepted, negative values and 0 included; no range is enforced here.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setYwPwd(String ywPwd) {
		this.ywPwd = ywPwd;
	}
}
