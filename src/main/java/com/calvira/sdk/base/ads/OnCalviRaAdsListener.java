package com.calvira.sdk.base.ads;

/**
 * Description: XinJi组件广告监听
 */
public interface OnCalviRaAdsListener {
    /**
     * 广告加载成功
     *
     * @param reward: 广告印象信息
     */
    void onLoadSuc(XJRewardItem reward);

    /**
     * 广告加载失败
     *
     * @param e: 错误信息类
     */
    void onLoadFailed(AdsException e);

    /**
     * 广告展示成功
     *
     * @param reward: 广告印象信息
     */
    void onDisplaySuc(XJRewardItem reward);

    /**
     * 广告展示失败
     *
     * @param e: 错误信息类
     */
    void onDisplayFailed(AdsException e);

    /**
     * 广告关闭
     *
     * @param reward: 广告印象信息
     */
    void onAdClose(XJRewardItem reward);

    /**
     * 广告奖励
     *
     * @param reward: 广告印象信息
     */
    void onAdReward(XJRewardItem reward);
}
