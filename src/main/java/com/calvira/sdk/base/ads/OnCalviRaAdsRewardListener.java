/*
 * Single-method callback that delivers the reward details when an ad grants a reward.
 */
package com.calvira.sdk.base.ads;

/**
 * Description:  XinJi组件广告奖励监听
 */
public interface OnCalviRaAdsRewardListener {
    void onAdReward(XJRewardItem reward);
}
