/*
 * Data carrier that adapters fill and hand to listener callbacks on load, display, close and
 * reward, describing the reward amount and type, revenue per thousand impressions, and the ad
 * network, unit and placement.
 */
package com.calvira.sdk.base.ads;

public class XJRewardItem {
    /**
     * 奖励的数量
     */
    public double amount;

    /**
     * 千次展示收益
     */
    public double ecpm;

    /**
     * 奖励类型描述
     */
    public String type;

    /**
     * 货币类型描述
     */
    public String currency;

    /**
     * 广告渠道ID
     */
    public String unitId;

    /**
     * 广告位置
     */
    public String placementId;

    /**
     * 渠道名称
     */
    public String networkPlatform;

    /**
     * Lists every field for logging; null strings print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "XJRewardItem{" +
                "amount=" + amount +
                ", ecpm=" + ecpm +
                ", type='" + type + '\'' +
                ", currency='" + currency + '\'' +
                ", unitId='" + unitId + '\'' +
                ", placementId='" + placementId + '\'' +
                ", networkPlatform='" + networkPlatform + '\'' +
                '}';
    }
}
