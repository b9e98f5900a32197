/*
 * Gives either the share link or the error message.
 */
package com.calvira.sdk.base.share;

/**
 * Description: 获取分享链接回调
 */
public interface XJOnGetShareLinkListener {
    void onGetShareUrlSuc(String shareUrl);

    void onGetShareUrlFail(String errorMessage);
}
