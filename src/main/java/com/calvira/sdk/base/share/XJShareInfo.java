/*
 * A share's content: the type, the platform, the texts, the WeChat scene, the image, the link and
 * a thumbnail drawable.
 */
package com.calvira.sdk.base.share;

import java.io.Serializable;

/**
 * Description: 分享内容; the fields are the keys of the game's share JSON and of the server's share config.
 */
public class XJShareInfo implements Serializable {
    /** XJShareType.getType() */
    public int shareType;
    /** XJSharePlatform.getType() */
    public int platform;
    public String title;
    public String description;
    /** 微信: 0 好友, 1 朋友圈 */
    public int scene;
    public String imageUrl;
    public String shareUrl;
    /** drawable id of the thumbnail */
    public int logo;

    /**
     * The text leaves out logo.
     */
    @Override
    public String toString() {
        return "XJShareInfo{shareType=" + shareType + ", platform=" + platform + ", title=" + title
                + ", description=" + description + ", scene=" + scene + ", imageUrl=" + imageUrl
                + ", shareUrl=" + shareUrl + "}";
    }
}
