/*
 * Share platforms with fixed numbers; the platform fields of the share settings and of the content
 * hold these numbers.
 */
package com.calvira.sdk.base.share;

/**
 * Description: 分享平台枚举
 */
public enum XJSharePlatform {
    /**
     * 微信好友或微信朋友圈
     */
    SHARE_PLATFORM_WX(1),
    /**
     * QQ
     */
    SHARE_PLATFORM_QQ(2),
    /**
     * 微博
     */
    SHARE_PLATFORM_WB(3),
    /**
     * 小红书
     */
    SHARE_PLATFORM_XHS(4),
    /**
     * 复制链接
     */
    SHARE_PLATFORM_LINK(5);

    private int type;

    public int getType() {
        return this.type;
    }

    /**
     * The number is the value compared in SdkConstants.getShareConfig.
     */
    XJSharePlatform(int type) {
        this.type = type;
    }
}
