/*
 * Lists the login methods with the numeric codes the SDK exchanges for them; getLoginType gives a
 * constant's code and getLoginTypeForType turns a code back into a constant.
 */
package com.calvira.sdk.entity;

public enum LoginType {
    //取消登录
    CANCEL_LOGIN(-2),
    //根据历史登录信息自动登录
    AUTO(-1),
    //游客
    VISITOR(0),
    //账号密码
    NORMAL(1),
    //手机验证码
    PHONE(2),
    //微信
    WX(3),
    //腾讯QQ
    QQ(4),
    //一键登录
    YD(5),
    /**
     * Codes do not follow declaration order (8 comes before 7), so ordinal() never stands in for
     * the code: FB has ordinal 9 but code 7.
     */
    GOOGLE(8),
    FB(7),
    EMAIL(10),
    //亚马逊
    AMAZON(14),
    //Taptap
    TAPTAP(17);

    private int loginType;

    LoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }


    /**
     * Only codes 0, 1, 2, 7, 8, 10, 14 and 17 are mapped. Every other code falls back to NORMAL,
     * including -2, -1, 3, 4 and 5.
     */
    public static LoginType getLoginTypeForType(int loginType) {
        switch (loginType) {
            case 0:
                return LoginType.VISITOR;
            case 1:
                return LoginType.NORMAL;
            case 2:
                return LoginType.PHONE;
            case 7:
                return LoginType.FB;
            case 8:
                return LoginType.GOOGLE;
            case 10:
                return LoginType.EMAIL;
            case 14:
                return LoginType.AMAZON;
            case 17:
                return LoginType.TAPTAP;
            default:
                return LoginType.NORMAL;
        }
    }
}
