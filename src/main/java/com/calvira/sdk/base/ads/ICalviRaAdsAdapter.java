package com.calvira.sdk.base.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Description: 广告组件类
 */
public interface ICalviRaAdsAdapter {
    /**
     * 初始化渠道组件
     *
     * @param parameters: 基本参数
     * @param context:    上下文
     */
    void initialize(CalviRaAdsAdapterParameters parameters, Context context);

    /**
     * 获取厂商SDK版本
     *
     * @return SDK版本号
     */
    String getSdkVersion();

    /**
     * 获取Adapter版本
     *
     * @return Adapter版本号
     */
    String getAdapterVersion();

    /**
     * 加载激励广告 监听
     *
     * @param act:                      当前Activity
     * @param onCalviRaAdsListener:       广告监听
     * @param onCalviRaAdsRewardListener: 广告奖励回调
     */
    void loadRewardedAd(Activity act, OnCalviRaAdsListener onCalviRaAdsListener, OnCalviRaAdsRewardListener onCalviRaAdsRewardListener);

    /**
     * 展示激励广告
     *
     * @param act: 当前Activity
     */
    void showRewardedAd(Activity act);

    /**
     * 加载插屏广告 监听
     *
     * @param act:                      当前Activity
     * @param onCalviRaAdsListener:       广告监听
     * @param onCalviRaAdsRewardListener: 广告奖励回调
     */
    void loadInterstitialAd(Activity act, OnCalviRaAdsListener onCalviRaAdsListener, OnCalviRaAdsRewardListener onCalviRaAdsRewardListener);

    /**
     * 展示插屏广告
     *
     * @param act: 当前Activity
     */
    void showInterstitialAd(Activity act);

    /**
     * 加载Banner广告
     *
     * @param act:                      当前Activity
     * @param adPlace:                  广告位名称
     * @param onCalviRaAdsListener:       广告监听
     * @param onCalviRaAdsRewardListener: 广告奖励回调
     */
    void loadBannerAd(Activity act, String adPlace, OnCalviRaAdsListener onCalviRaAdsListener, OnCalviRaAdsRewardListener onCalviRaAdsRewardListener);

    /**
     * 展示Banner广告
     *
     * @param act: 当前Activity
     */
    void showBannerAd(Activity act, String adPlace, XJAdPosition position);

    /**
     * 隐藏Banner广告
     */
    void hideBannerAd(String adPlace);


    /**
     * 广告Adapter 销毁
     */
    void onDestroy();
}
