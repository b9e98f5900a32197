/*
 * Share kinds, each with a fixed number stored in XJShareInfo.shareType.
 */
package com.calvira.sdk.base.share;

/**
 * Description: 分享类型枚举
 */
public enum XJShareType {
    /**
     * 链接
     */
    SHARE_TYPE_LINK(1),
    /**
     * 图片
     */
    SHARE_TYPE_IMAGE(2);

    private int type;

    public int getType() {
        return this.type;
    }

    XJShareType(int type) {
        this.type = type;
    }
}
