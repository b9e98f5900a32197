/*
 * Payment channels, each carrying the numeric code getPayType returns; codes are not contiguous
 * (WX is 6).
 */
package com.calvira.sdk.entity;

public enum PayType {
    DEFAULT(0), //默认
    ALIPAY(1), //支付宝
    WX(6), //微信
    PP(7),//paypal
    MY_CARD(9); //MYCARD

    private int payType;

    PayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
