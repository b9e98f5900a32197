/*
 * Ends a share with exactly one of success, error or cancel.
 */
package com.calvira.sdk.base.share;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * Description: 分享结果回调
 */
public interface XJOnShareListener {
    void onShareSuc();

    void onShareError(XJBaseException e);

    void onShareCancel();
}
