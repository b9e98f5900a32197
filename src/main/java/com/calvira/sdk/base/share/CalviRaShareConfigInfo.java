/*
 * One platform's share settings, which getShareConfig matches by platform number.
 */
package com.calvira.sdk.base.share;

/**
 * Description: 分享平台配置 (one entry of the server's share config list)
 */
public class CalviRaShareConfigInfo {
    /** XJSharePlatform.getType() */
    public int platform;
    public String setupAppId;
    public String redirectUrl;
    public String scope;
}
