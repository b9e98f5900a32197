package com.calvira.sdk.base.login;

import android.app.Activity;
import android.content.Intent;

/**
 * Description: 第三方登录渠道接口
 */
public interface IThirdLogin {
    /**
     * 初始化登录模块
     */
    void init(XJThirdPartLoginCallback callback);

    /**
     * 注册或绑定第三方
     */
    void registerOrBinding();

    /**
     * 账号登录
     */
    boolean signIn(Activity activity);

    /**
     * 退出登录
     */
    void signOut();

    /**
     * 解绑第三方
     */
    void unbind();

    /**
     * 是否能启动第三方登录
     */
    boolean isEnableStart();


    /**
     * Activity跳转回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 渠道方暂停
     */
    void onStop();

    /**
     * 渠道方销毁
     */
    void onDestroy();

    /**
     * 渠道方恢复
     */
    void onResume();
}
