/*
 * Plain data holder given to an adapter's initialize call: app ID and key, a test flag, one
 * placement ID each for rewarded and interstitial ads, and a list of banner places.
 */
package com.calvira.sdk.base.ads;

import java.util.List;

/**
 * Description: Adapter 参数
 */
public class CalviRaAdsAdapterParameters {

    /**
     * Binds a place name to an ad unit ID and ad type; the banner list holds one of these per
     * banner place.
     */
    public static class AdParameter {
        public String placeName;
        public String adUnitId;
        public XJAdType type;
    }

    /**
     * Banner广告位参数
     */
    public List<AdParameter> bannerAdParameter;

    /**
     * 激励广告PlacementID
     */
    public String adRewardedPlacementId;
    /**
     * 插屏广告PlacementID
     */
    public String adInterstitialPlacementId;

    /**
     * 是否是测试模式
     */
    public boolean isTesting;
    /**
     * 渠道APP ID
     */
    public String adAppId;
    /**
     * 渠道APP Key
     */
    public String adAppKey;
}
