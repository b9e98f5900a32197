/*
 * Holds one user's login result as text fields, built empty, from an XJUserInfo, or as a copy of
 * another instance with the password optionally left out. It is Serializable and Cloneable, and
 * identity rests on the login name: equals compares loginName and, when this side has one,
 * loginPwd. Fields are set through plain setters, except that setAreaCode supplies a default dial
 * code.
 */
package com.calvira.sdk.entity;

import android.text.TextUtils;

import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.util.common.CheckUtil;

import java.io.Serializable;

/**
 * 用户登录返回信息实体类
 */
public class UserInfo implements Serializable, Cloneable {

    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible; changing
     * it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 3528525511312064185L;
    private String userNo;//用户ID
    private String loginName;//用户登录名
    private String loginPwd;//用户登录密码
    private String avatar;//用户头像地址
    private String inputMobileNo;//原绑定手机号
    private String newBindMobileNo;//新绑定手机号
    private String token;//token值
    private String gameId;//游戏ID
    private String gameName;//游戏名
    private String lastLoginTime; //上次登录时间
    private String nickname;//用户昵称
    private String isCertification;//是否认证
    private String onlineStatus;//在线状态
    private String whetherAdult;//防沉迷是否成年
    private String visitor; //是否是游客
    private String typeId; //用户类型
    private String thirdpartyNo; //第三方绑定编号
    private String areaCode; //手机号区号
    private String isPhoneLogin; //是否是手机验证码登录
    private String newBindEmail;// 新绑定邮箱
    private String inputBindEmail;// 原绑定邮箱
    private String overseaUser;  //是否是海外用户
    /**
     * Read only through isRegister(); neither the copy constructor nor toString carries it.
     */
    private int isRegister;
    private String verifyCode; //验证码
    private String vipGrade; //vip等级

    public String getOverseaUser() {
        return overseaUser;
    }

    public void setOverseaUser(String overseaUser) {
        this.overseaUser = overseaUser;
    }

    /**
     * True only when the code is exactly 100; the default 0 and every other value give false.
     */
    public boolean isRegister() {
        if (isRegister == 100) {
            return true;
        }
        return false;
    }

    public String getInputBindEmail() {
        return inputBindEmail;
    }

    public void setInputBindEmail(String inputBindEmail) {
        this.inputBindEmail = inputBindEmail;
    }

    public String getNewBindEmail() {
        return newBindEmail;
    }

    public void setNewBindEmail(String newBindEmail) {
        this.newBindEmail = newBindEmail;
    }

    public String getIsPhoneLogin() {
        return isPhoneLogin;
    }

    public void setIsPhoneLogin(String isPhoneLogin) {
        this.isPhoneLogin = isPhoneLogin;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        // When CheckUtil.checkNull returns true for the input, the dial code becomes "86" instead.
        this.areaCode = CheckUtil.checkNull(areaCode) ? "86" : areaCode;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getVisitor() {
        return visitor;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        UserInfo u = (UserInfo) obj;

        String name = u.getLoginName();
        if (this.loginName != null) {
            if (!this.loginName.equals(name)) {
                return false;
            }
        } else {
            // An instance with no loginName equals only itself, which the identity check above
            // already returned true for.
            return false;
        }

        String pwd = u.getLoginPwd();
        if (this.loginPwd != null) {
            if (!this.loginPwd.equals(pwd)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Equal instances share loginName, so it alone gives the hash.
        return loginName == null ? 0 : loginName.hashCode();
    }

    /**
     * Copies seven fields from the SDK login result; userNo, loginName and typeId go through
     * String.valueOf, the rest are taken as they are, and all other String fields stay null.
     */
    public UserInfo(XJUserInfo xjUserInfo) {
        this.userNo = String.valueOf(xjUserInfo.userNo);
        this.loginName = String.valueOf(xjUserInfo.loginName);
        this.typeId = String.valueOf(xjUserInfo.typeId);
        this.thirdpartyNo = xjUserInfo.thirdPartyNo;
        // Assigned directly, so the "86" default of setAreaCode does not apply here.
        this.areaCode = xjUserInfo.areaCode;
        this.token = xjUserInfo.token;
        this.nickname = xjUserInfo.nickName;
    }

    public UserInfo() {
        super();
    }

    public String getUserNo() {
        return this.userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return this.loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInputMobileNo() {
        return inputMobileNo;
    }

    public void setInputMobileNo(String inputMobileNo) {
        this.inputMobileNo = inputMobileNo;
    }

    public String getNewBindMobileNo() {
        return newBindMobileNo;
    }

    public void setNewBindMobileNo(String newBindMobileNo) {
        this.newBindMobileNo = newBindMobileNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getWhetherAdult() {
        return whetherAdult;
    }

    public void setWhetherAdult(String whetherAdult) {
        this.whetherAdult = whetherAdult;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    /**
     * Looks only at newBindMobileNo; inputMobileNo is not considered.
     */
    public boolean hasBindMobileNo() {
        if (TextUtils.isEmpty(newBindMobileNo))
            return false;
        // A number holding the text "null", as the copy constructor produces from a null source
        // value, counts as not bound.
        return !newBindMobileNo.equals("null");
    }

    @Override
    public String toString() {
        // Lists 21 fields; overseaUser, isRegister, verifyCode and vipGrade are left out.
        return "UserInfo{" +
                "userNo='" + userNo + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginPwd='" + loginPwd + '\'' +
                ", avatar='" + avatar + '\'' +
                ", inputMobileNo='" + inputMobileNo + '\'' +
                ", newBindMobileNo='" + newBindMobileNo + '\'' +
                ", token='" + token + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", isCertification='" + isCertification + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                ", whetherAdult='" + whetherAdult + '\'' +
                ", visitor='" + visitor + '\'' +
                ", typeId='" + typeId + '\'' +
                ", thirdpartyNo='" + thirdpartyNo + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", isPhoneLogin='" + isPhoneLogin + '\'' +
                ", newBindEmail='" + newBindEmail + '\'' +
                ", inputBindEmail='" + inputBindEmail + '\'' +
                '}';
    }

    /**
     * Copies another instance, leaving the password null unless needPassword is true; typeId,
     * thirdpartyNo, verifyCode, vipGrade and isRegister are not copied, so they stay null or 0.
     */
    public UserInfo(UserInfo source, boolean needPassword) {
        // String.valueOf turns a null source value into the four-character text "null", so a null
        // token, for example, becomes "null" rather than null.
        this.userNo = String.valueOf(source.getUserNo());
        this.loginName = String.valueOf(source.getLoginName());
        this.avatar = String.valueOf(source.getAvatar());
        this.newBindMobileNo = String.valueOf(source.getNewBindMobileNo());
        this.inputMobileNo = String.valueOf(source.getInputMobileNo());
        this.token = String.valueOf(source.getToken());
        this.gameId = String.valueOf(source.getGameId());
        this.gameName = String.valueOf(source.getGameName());
        // nickname here, and isPhoneLogin, overseaUser and both emails below, are copied as
        // references, so a null source value stays null.
        this.nickname = source.getNickname();
        this.lastLoginTime = String.valueOf(source.getLastLoginTime());
        this.isCertification = String.valueOf(source.getIsCertification());
        this.onlineStatus = String.valueOf(source.getOnlineStatus());
        this.whetherAdult = String.valueOf(source.getWhetherAdult());
        this.visitor = String.valueOf(source.getVisitor());
        this.areaCode = String.valueOf(source.getAreaCode());
        this.isPhoneLogin = source.getIsPhoneLogin();
        this.overseaUser = source.getOverseaUser();
        this.newBindEmail = source.getNewBindEmail();
        this.inputBindEmail = source.getInputBindEmail();

        // With needPassword true, a null source password also becomes the text "null".
        if (needPassword) {
            this.loginPwd = String.valueOf(source.getLoginPwd());
        }
    }
}
