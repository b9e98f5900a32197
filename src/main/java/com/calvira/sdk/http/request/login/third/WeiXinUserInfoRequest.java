/*
 * Holds an accessToken, a lang value and an openId over DeviceSessionInfo state, with plain
 * getters and setters that neither check nor transform them.
 */
package com.calvira.sdk.http.request.login.third;

import com.calvira.sdk.DeviceSessionInfo;

import java.io.Serializable;

public class WeiXinUserInfoRequest extends DeviceSessionInfo implements Serializable {


	/**
	 * Pins the serialized form of this explicitly Serializable class; changing it makes stored
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -5422194617637343805L;
	private String accessToken;
	private String lang;
	private String openId;
	
	public String getAccessToken() {
		return accessToken;
	}
	public String getLang() {
		return lang;
	}
	public String getOpenId() {
		return openId;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	
	
	

}
