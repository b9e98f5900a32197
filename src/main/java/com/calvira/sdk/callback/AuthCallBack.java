package com.calvira.sdk.callback;

/**
 * Callback that receives the auth result and tracking events.
 */
public interface AuthCallBack {
    /**
     * 认证成功后的回调
     */
    void onAuthSuccess();

    /**
     * 认证失败后的回调
     */
    void onAuthFailed();

    /**
     * 埋点事件回调
     * @param eventName 事件名
     * @param params 事件相关的参数
     */
    void onTrackEvents(String eventName, String params);
}
