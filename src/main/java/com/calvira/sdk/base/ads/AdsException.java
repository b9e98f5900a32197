/*
 * Checked exception that ad adapters pass to listener failure callbacks, carrying one of the 4000x
 * codes, a message, or both.
 */
package com.calvira.sdk.base.ads;

/**
 *Description: 广告组件SDK异常收集
 */
public class AdsException extends Exception {

    /** 未初始化组件 */
    public final static int CODE_ERROR_NO_INIT_APPLICATION = 40000;
    /** 组件配置错误 */
    public final static int CODE_ERROR_SERVER_CONFIG = 40001;
    /** 组件UnitID配置错误 */
    public final static int CODE_ERROR_SERVER_CONFIG_UNIT_ID = 40002;
    /** 未加载广告 */
    public final static int CODE_ERROR_NO_LOAD_AD = 40003;
    /** 广告加载失败 */
    public final static int CODE_ERROR_LOAD_AD_FAIL = 40004;
    /** 广告展示失败 */
    public final static int CODE_ERROR_SHOW_AD_FAIL = 40005;

    /**
     * 错误码
     */
    protected int mErrorCode;

    /**
     * Wraps a cause only, so the error code stays 0, which matches none of the constants above.
     */
    public AdsException(Exception exception) {
        super(exception);
    }

    public AdsException(String message) {
        super(message);
    }

    /**
     * Code-only form leaves the message null.
     */
    public AdsException(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public AdsException(int mErrorCode, String message) {
        super(message);
        this.mErrorCode = mErrorCode;
    }
}
