package com.calvira.sdk.base.ads;

/**
 * Description: Banner展示位置类
 */
public class XJAdPosition {
    /**
     * Banner宽度
     */
    public int width;
    /**
     * Banner高度
     */
    public int height;
    /**
     * Banner展示位置
     */
    public XJAdGravity gravity;
}
