/*
 * Collects login parameters in a mutable bean layered on DeviceSessionInfo. Every field has
 * exactly one getter and one setter, which store and return the value unchanged. There is no
 * validation, and the only default is Java's null. The fields sit side by side: a login id and
 * password, phone and mobile numbers, an access token with a third-party number and remark, and an
 * app id and secret. Nothing here chooses among them or requires any of them, so which ones are
 * filled in rests entirely with the caller.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.DeviceSessionInfo;

public class LoginRequest extends DeviceSessionInfo {

	/**
	 * If instances are serialized, changing this number makes previously written ones unreadable.
	 */
	private static final long serialVersionUID = -7865934065943564818L;
	private String androidId ;
	private String loginId ;
	private String loginPwd ;
	private String guid ;
	private String gameVersion;
	private String gamersGrade ;
	private String gamersRole ;
	private String inputMobileNo ;
	private String APPId ;
	private String APPSecret;
	private String inputBindEmail ;
	private String os;
	/**
	 * Stored as a String here, while CheckRegisterLimitRequest and RegisterRequest use int. Code
	 * that copies typeId between these classes has to convert it, and an unset value here is null
	 * rather than 0.
	 */
	private String typeId;
	private String ymPwd;
	private String accessToken;
	private String thirdpartyRemark;
	private String thirdpartyNo;
	private String phone;
	private String ip;
	private String systemversion;
	private String ydToken;
	private String areaCode;
	
	
	
	public String getAPPId() {
		return APPId;
	}
	public String getAPPSecret() {
		return APPSecret;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public String getAndroidId() {
		return androidId;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public String getGameVersion() {
		return gameVersion;
	}
	public String getGamersGrade() {
		return gamersGrade;
	}
	public String getGamersRole() {
		return gamersRole;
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
	public String getIp() {
		return ip;
	}
	public String getLoginId() {
		return loginId;
	}
	public String getLoginPwd() {
		return loginPwd;
	}
	public String getOs() {
		return os;
	}
	public String getPhone() {
		return phone;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getThirdpartyNo() {
		return thirdpartyNo;
	}
	public String getThirdpartyRemark() {
		return thirdpartyRemark;
	}
	public String getTypeId() {
		return typeId;
	}
	public String getYdToken() {
		return ydToken;
	}
	public String getYmPwd() {
		return ymPwd;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment targets the field. Renaming the parameter to APPId would turn this into a
	 * self-assignment that leaves the field null.
	 */
	public void setAPPId(String aPPId) {
		APPId = aPPId;
	}
	/**
	 * Same case-based naming as setAPPId: the parameter aPPSecret is distinct from the field
	 * APPSecret, which is why no this qualifier is needed.
	 */
	public void setAPPSecret(String aPPSecret) {
		APPSecret = aPPSecret;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}
	public void setGamersGrade(String gamersGrade) {
		this.gamersGrade = gamersGrade;
	}
	public void setGamersRole(String gamersRole) {
		this.gamersRole = gamersRole;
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
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}
	public void setThirdpartyNo(String thirdpartyNo) {
		this.thirdpartyNo = thirdpartyNo;
	}
	public void setThirdpartyRemark(String thirdpartyRemark) {
		this.thirdpartyRemark = thirdpartyRemark;
	}
	/**
	 * Takes a String, unlike the int setters of the register classes. A value such as "1" is kept
	 * as text and never parsed here.
	 */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setYdToken(String ydToken) {
		this.ydToken = ydToken;
	}
	public void setYmPwd(String ymPwd) {
		this.ymPwd = ymPwd;
	}
}
