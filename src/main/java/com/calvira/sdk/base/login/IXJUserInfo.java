package com.calvira.sdk.base.login;

/**
 * Description: 用户信息接口
 */
public interface IXJUserInfo {

    /**
     * 获得XJ 用户ID
     */
    String getXJUserNo();

    /**
     * 获得用户名
     */
    String getXJLoginName();

    /**
     * 获得用户token
     */
    String getXJToken();
}
