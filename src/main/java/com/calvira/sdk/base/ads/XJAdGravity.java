package com.calvira.sdk.base.ads;

/**
 * Description: Banner本地展示方式
 */
public enum XJAdGravity {
    /**
     * 顶部居中
     */
    AD_BANNER_GRAVITY_TOP,
    /**
     * 居中
     */
    AD_BANNER_GRAVITY_MIDDLE,
    /**
     * 底部居中
     */
    AD_BANNER_GRAVITY_BOTTOM,
    /**
     * 左侧
     */
    AD_BANNER_GRAVITY_LEFT,
    /**
     * 右侧
     */
    AD_BANNER_GRAVITY_RIGHT
}
