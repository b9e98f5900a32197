/*
 * Stand-in for the Sina Weibo SDK, which no public registry serves.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
