/*
 * Forwards SDK lifecycle and data events to the GBCommonSDK data-link service. initAll passes the
 * Application to GBCommonSDK.onCreate, and onActivityAttach hands over the game activity.
 * attachContext initialises the SDK with a fixed packageChannel and reports the activation event
 * only after init succeeds. onUserRegister, onUserLogin and onOrderCreate each report to
 * IDataLinkService and log whether the call returned true. Those four methods return at once
 * unless isEnabled finds douYinDataLinkStatus equal to "100"; initAll and onActivityAttach run
 * regardless. The order-built, role, activation and destroy hooks are empty.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;

/**
 * 抖音Adapter
 */
public class DouYinSdkAdapter extends SdkComponent {

    /**
     * 应用程序创建
     * @param application Application
     */
    @Override
    public void initAll(Application application) {
        GBCommonSDK.onCreate(application);
    }

    /**
     * 上报账号注册动作
     */
    @Override
    public void onUserRegister(Context context, String userId, UserInfo info) {

        // Every report is skipped unless isEnabled allows it.
        if (!isEnabled()) {
            // When reporting is enabled, info must be non-null, since its login name is read
            // without a check.
            return;
        }

        //完成账号注册动作上报
        boolean register = GBCommonSDK.getService(IDataLinkService.class)
                .onAccountRegister(info.getLoginName());
        LogManager.getLogger().log("DouYin账号注册事件上报是否成功：" + register);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    @Override
    public void attachContext(Context context) {

        if (!isEnabled()) {
            return;
        }

        // attachContext casts context to Activity for GBCommonSDK.init, so callers must pass an
        // Activity, or a ClassCastException is thrown.
        InitConfig config = new InitConfig
                .Builder()
                .packageChannel("bilibili")
                .build();

        //初始化抖音SDK，成功后上报激活事件
        GBCommonSDK.init((Activity) context, new InitCallback() {
            @Override
            public void onFailed(int errCode, String msg) {
                // On failure only the error code and message are logged; no activation event is
                // reported.
                LogManager.getLogger().log("DouYin初始化失败: " + errCode + ", " + msg);
            }

            @Override
            public void onSuccess() {
                LogManager.getLogger().log("DouYin初始化成功");

                // The activation event is sent only from this success callback, so it depends on
                // init completing.
                boolean active = GBCommonSDK.getService(IDataLinkService.class).onGameActive();
                LogManager.getLogger().log("DouYin激活事件上报是否成功:" + active);
            }
        }, config);
    }

    /**
     * 上报账号登录动作
     * @param context 上下文
     * @param userId 用户标识
     * @param info 用户信息
     */
    @Override
    public void onUserLogin(Context context, String userId, UserInfo info) {

        if (!isEnabled()) {
            return;
        }

        // The login time is sent in whole seconds: an epoch value of 12345678 ms becomes 12345
        // through integer division.
        boolean login = GBCommonSDK
                .getService(IDataLinkService.class)
                .onAccountLogin(info.getLoginName(), System.currentTimeMillis() / 1000); //时间 单位：秒

        LogManager.getLogger().log("DouYin账号登录事件上报是否成功:" + login);
    }

    /**
     * 上报用户支付动作
     * @param context 上下文
     * @param payment 订单请求
     */
    @Override
    public void onOrderCreate(Context context, BuildOrderRequest payment) {

        if (!isEnabled()) {
            return;
        }

        //上报用户支付动作
        boolean pay = GBCommonSDK.getService(IDataLinkService.class).onPay(
                payment.getLoginName(),
                payment.getGamersRoleId(),
                payment.getCompanyOrderNo(), payment.getAmount(), "商品 id", payment.getProductName(),
                payment.getExtra()
        );

        // Like the other reports, the boolean result is only logged and never acted on.
        LogManager.getLogger().log("DouYin用户付费事件上报事件上报是否成功：" + pay);
    }

    /**
     * 订单上报（未实现）
     * @param context 上下文
     * @param payment 订单请求
     */
    @Override
    public void onOrderBuilt(Context context, BuildOrderRequest payment) {

    }

    /**
     * 设置游戏界面
     * @param activity 游戏Activity
     */
    @Override
    public void onActivityAttach(Activity activity) {
        // Runs even when isEnabled is false, so the activity is always handed to GBCommonSDK.
        GBCommonSDK.setGameActivity(activity);
    }

    @Override
    public void destroyAll() {

    }

    /**
     * 是否允许上报
     * @return 是否允许
     */
    @Override
    public boolean isEnabled() {
        // The comparison is written as "100".equals(...), so a null douYinDataLinkStatus counts as
        // disabled rather than throwing.
        return "100".equals(SdkConstants.config.douYinDataLinkStatus);
    }

    /**
     * 上报游戏角色
     * @param context 上下文
     * @param param 角色请求
     */
    @Override
    public void onRoleReport(Context context, UserGameRoleRequest param) {

    }

    /**
     * 上报激活
     * @param context 上下文
     * @param param 激活请求
     */
    @Override
    public void onActivation(Context context, ActivationNumRequest param) {

    }
}
