/*
 * Holds three string values, accessToken, oauthConsumerKey and openId, on top of DeviceSessionInfo
 * state. Each is stored and returned unchanged by its setter and getter.
 */
package com.calvira.sdk.http.request.login.third;

import com.calvira.sdk.DeviceSessionInfo;

import java.io.Serializable;

/**
 * Declaring Serializable here makes the class serializable even if DeviceSessionInfo is not. In
 * that case the parent's fields are not written, and its no-arg constructor runs on
 * deserialization.
 */
public class QQUserInfoRequest extends DeviceSessionInfo implements Serializable {

	private static final long serialVersionUID = -7173461108193653358L;

	private String accessToken;
	private String oauthConsumerKey;
	private String openId;

	public String getAccessToken() {
		return accessToken;
	}

	public String getOauthConsumerKey() {
		return oauthConsumerKey;
	}

	public String getOpenId() {
		return openId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setOauthConsumerKey(String oauthConsumerKey) {
		this.oauthConsumerKey = oauthConsumerKey;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

}
