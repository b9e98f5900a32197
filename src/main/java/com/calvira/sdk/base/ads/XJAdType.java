/*
 * Ad format enum in which each constant carries a fixed integer code, 1 through 4, read back
 * through getType.
 */
package com.calvira.sdk.base.ads;

/**
 * Description: 广告类型枚举
 */
public enum XJAdType {
    /**
     * 开屏
     */
    AD_TYPE_SPLASH(1),
    /**
     * Banner
     */
    AD_TYPE_BANNER(2),
    /**
     * 激励视频
     */
    AD_TYPE_REWARD_VIDEO(3),
    /**
     * 插屏
     */
    AD_TYPE_INTERSTITIAL(4);

    /**
     * Numeric code set once by the constructor.
     */
    private int type;

    public int getType() {
        return this.type;
    }

    XJAdType(int type) {
        this.type = type;
    }
}
