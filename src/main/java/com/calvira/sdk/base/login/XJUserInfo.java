/*
 * Mutable holder for a signed-in user's account details, business login fields and third-party
 * link data, exposing the user number, login name and token through IXJUserInfo.
 */
package com.calvira.sdk.base.login;

/**
 * Description: 用户信息封装类
 * 包含最基础的用户信息
 */
public class XJUserInfo implements IXJUserInfo {

    public String userNo;

    public String loginName;

    public String bindEmail;

    public int isChangeBindEmail;

    public String token;

    /**
     * 游客标识，默认 101
     */
    private int visitor = 101;

    /**
     * 业务注册登录ID
     */
    public String loginId;
    /**
     * 业务昵称
     */
    public String nickName;

    /**
     * 三方源类型
     */
    public int typeId;
    /**
     * 第三方编号
     */
    public String thirdPartyNo;
    /**
     * 区号
     */
    public String areaCode;


    /**
     * 游客标识
     */
    public int getVisitor() {
        return visitor;
    }

    /**
     * 设置游客标识
     */
    public void setVisitor(int visitor) {
        // No range check is made; any int replaces the default of 101.
        this.visitor = visitor;
    }


    /**
     * The interface getters return the public fields directly, so they reflect any later writes to
     * userNo, loginName or token.
     */
    @Override
    public String getXJUserNo() {
        return userNo;
    }

    @Override
    public String getXJLoginName() {
        return loginName;
    }

    @Override
    public String getXJToken() {
        return token;
    }

    private String tripartiteBindings;

}
