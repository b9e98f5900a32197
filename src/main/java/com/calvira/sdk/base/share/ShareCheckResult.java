package com.calvira.sdk.base.share;

/**
 * Description: 分享平台检测结果
 */
public class ShareCheckResult {
}
