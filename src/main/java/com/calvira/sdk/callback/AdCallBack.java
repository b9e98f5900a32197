package com.calvira.sdk.callback;

/**
 * Callback that receives the reward result and the ad close event.
 */
public interface AdCallBack {
    /**
     * 用于激励广告奖励的回调
     * @param success true  广告发放奖励； false 广告未发放奖励
     */
    void onRewardArrived(boolean success);

    /**
     * 关闭广告的回调
     */
    void onAdClose();
}
