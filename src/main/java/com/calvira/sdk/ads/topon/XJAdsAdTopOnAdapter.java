/*
 * Connects the host ad interface to the AnyThink SDK, turning SDK callbacks into host listener
 * calls with numeric AdsException codes. initialize must run first: it stores the parameters,
 * starts the SDK and registers the rewarded placement for automatic loading. The auto-load
 * callbacks report to the listener that loadRewardedAd stores in a shared field. Rewarded display
 * goes through showAd, which shows only if the SDK says the placement is ready. The interstitial
 * is built in loadInterstitialAd and reused by showInterstitialAd, while banners are built by
 * loadBannerAd and attached and loaded later by showBannerAd.
 */
package com.calvira.sdk.ads.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.calvira.sdk.base.ads.AdsException;
import com.calvira.sdk.base.ads.CommentUtil;
import com.calvira.sdk.base.ads.ICalviRaAdsAdapter;
import com.calvira.sdk.base.ads.OnCalviRaAdsListener;
import com.calvira.sdk.base.ads.OnCalviRaAdsRewardListener;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJAdsLogUtil;
import com.calvira.sdk.base.ads.XJRewardItem;
import com.calvira.sdk.base.ads.CalviRaAdsAdapterParameters;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.UserManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Bridges ICalviRaAdsAdapter to the AnyThink SDK. Rewarded ads use the auto-load API, one
 * interstitial instance is kept per adapter, and banner views are cached per position.
 */
public class XJAdsAdTopOnAdapter implements ICalviRaAdsAdapter {
    public static final String TAG = "XJAdsAdTopOnAdapter";
    private Context mContext;
    /**
     * Set by initialize and null until then; loadRewardedAd and loadBannerAd return early while it
     * is null.
     */
    private CalviRaAdsAdapterParameters mParameters;
    /**
     * Receives every rewarded load, display, reward and close event from both auto-load listeners;
     * each loadRewardedAd call replaces it, so only the latest caller is told.
     */
    private OnCalviRaAdsListener mOnCalviRaAdsListener;
    /**
     * Set by showRewardedAd just before showAd reads it to show the rewarded ad.
     */
    private Activity mActivity;
    /**
     * Null until loadInterstitialAd runs, and replaced by a new instance on each such call.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * Banner views keyed by position name; loading a position again replaces its earlier view.
     * Null views are never stored because loadBannerAd checks first.
     */
    private Map<String, ATBannerView> mBannerAds = new Hashtable<>();

    @Override
    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    @Override
    public String getAdapterVersion() {
        return "";
    }

    @Override
    public void initialize(CalviRaAdsAdapterParameters parameters, Context context) {
        mParameters = parameters;
        mContext = context;
        XJAdsLogUtil.log("SDKVersionName = " + ATSDK.getSDKVersionName());
        ATSDK.init(mContext, mParameters.adAppId, mParameters.adAppKey);
        // The loader gets autoLoadListener, so load results reach whichever listener
        // loadRewardedAd stored most recently, even one set after this call.
        ATRewardVideoAutoAd.init(mContext, null, autoLoadListener);
        ATRewardVideoAutoAd.addPlacementId(mParameters.adRewardedPlacementId);
    }


    @Override
    public void showRewardedAd(Activity activity) {
        mActivity = activity;
        // mActivity must be assigned before showAd, which passes it to the SDK show call.
        showAd();
    }

    @Override
    public void showInterstitialAd(Activity activity) {
        // Before any loadInterstitialAd call there is no instance, so the request is silently
        // dropped.
        if (mInterstitialAd == null){
            return;
        }
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        }else {
            // When no ad is ready this starts a load instead of showing; the caller hears
            // onLoadSuc through the listener given to loadInterstitialAd and must ask to show
            // again.
            mInterstitialAd.load();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadRewardedAd(Activity activity, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener) {
        // Before initialize nothing is stored, so no listener will hear rewarded events.
        if (mParameters == null) {
            return;
        }
        // No load starts here: loading is automatic after initialize, and this only picks who gets
        // the results. rewardListener is not kept, so rewards reach listener.onAdReward.
        this.mOnCalviRaAdsListener = listener;
    }

    @Override
    public void loadBannerAd(Activity activity, String position, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener) {
        if (mParameters == null) {
            return;
        }
        // Returns null, after reporting onDisplayFailed, when the position has no banner
        // configuration; then nothing is cached.
        ATBannerView loadedAd = initBannerAdView(activity, position, listener);

        if (loadedAd != null) {
            mBannerAds.put(position, loadedAd);
        }
    }

    @Override
    public void showBannerAd(Activity activity, String position, XJAdPosition adPosition) {
        ATBannerView loadedAd = mBannerAds.get(position);
        if (loadedAd != null) {
            // A view can have only one parent, so it is detached from the old container before
            // being attached again, letting the same cached view be shown repeatedly.
            if (loadedAd.getParent() != null) {
                ((ViewGroup) loadedAd.getParent()).removeView(loadedAd);
            }
            // The banner is loaded only now, after it is attached; loadBannerAd only builds it.
            // Results arrive through onBannerLoaded and onBannerShow.
            CommentUtil.showInActivity(activity, loadedAd, adPosition);
            loadedAd.loadAd();
        }
    }

    @Override
    public void hideBannerAd(String position) {

    }

    @Override
    public void loadInterstitialAd(Activity activity, OnCalviRaAdsListener listener, OnCalviRaAdsRewardListener rewardListener) {
        // An empty or null placement id skips creation and leaves any earlier instance in place.
        if (TextUtils.isEmpty(mParameters.adInterstitialPlacementId)) {
            return;
        }
        mInterstitialAd = new ATInterstitial(activity, mParameters.adInterstitialPlacementId);
        mInterstitialAd.load();
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (listener != null) {
                    XJRewardItem xjRewardItem = new XJRewardItem();
                    // The load callback carries no ATAdInfo, so only the configured placement id
                    // is reported.
                    xjRewardItem.placementId = mParameters.adInterstitialPlacementId;
                    listener.onLoadSuc(xjRewardItem);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG,"onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                if (listener != null){
                    // 40004 marks interstitial load failure; banner load failures use the same
                    // code and rewarded load failures use 40003.
                    listener.onLoadFailed(new AdsException(40004, adError.getFullErrorInfo()));
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (mInterstitialAd != null){
                    // Starts the next load as soon as an ad shows, so a later showInterstitialAd
                    // can find one ready.
                    mInterstitialAd.load();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // Video end counts as both displayed and rewarded. The reward goes to rewardListener,
                // or to listener when no rewardListener is given, so it is delivered once.
                XJRewardItem xjRewardItem = map2AdInfo(atAdInfo);
                if (listener != null){
                    listener.onDisplaySuc(xjRewardItem);
                    if (rewardListener == null){
                        listener.onAdReward(xjRewardItem);
                    }
                }
                if (rewardListener != null){
                    rewardListener.onAdReward(xjRewardItem);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG,"onInterstitialAdVideoError:"+adError.getFullErrorInfo());
                if (listener != null){
                    // 40005 is also the code for a rewarded play failure.
                    listener.onDisplayFailed(new AdsException(40005, adError.getFullErrorInfo()));
                }
            }
        });
    }
    /**
     * Builds the host item from SDK ad info: publisher revenue goes into amount, and type and
     * networkPlatform both get the network type. placementId here is the network-side id, unlike
     * load callbacks, which report the AnyThink placement id.
     */
    private XJRewardItem map2AdInfo(ATAdInfo atAdInfo) {
        XJRewardItem xjRewardItem = new XJRewardItem();
        xjRewardItem.amount = atAdInfo.getPublisherRevenue();
        xjRewardItem.ecpm = atAdInfo.getEcpm();
        xjRewardItem.currency = atAdInfo.getCurrency();
        xjRewardItem.type = atAdInfo.getAdNetworkType();
        xjRewardItem.placementId = atAdInfo.getNetworkPlacementId();
        xjRewardItem.networkPlatform = atAdInfo.getAdNetworkType();
        return xjRewardItem;
    }




    /**
     * Scenario id passed both to entryAdScenario and to the show call in showAd.
     */
    public static final String REWARD_VIDEO_AD_SCENARIO = "reward_video_ad_show_1";


    /**
     * 视频自定义监听
     */
    final ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        // The replay callbacks below only log; no host listener hears about replays.
        @Override
        public void onAgainReward(ATAdInfo entity) {
            XJAdsLogUtil.log("onAgainReward:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError errorInfo, ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayFailed:\n" + entity.toString() + "｜error：" + errorInfo.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdAgainPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            // End of play counts as a successful display; the reward arrives separately through
            // onReward.
            XJAdsLogUtil.log("onRewardedVideoAdPlayEnd:\n" + entity.toString());
            XJRewardItem xjRewardItem = map2AdInfo(entity);
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onDisplaySuc(xjRewardItem);
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayFailed:\n" + entity.toString());
            if (mOnCalviRaAdsListener != null) {
                // Reported as display failure with code 40005, matching interstitial video errors.
                mOnCalviRaAdsListener.onDisplayFailed(new AdsException(40005, errorInfo.getFullErrorInfo()));
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdClosed:\n" + entity.toString());
            XJRewardItem xjRewardItem = map2AdInfo(entity);
            if (mOnCalviRaAdsListener != null) {
                // Close is reported with full ad info, built the same way as for display and
                // reward.
                mOnCalviRaAdsListener.onAdClose(xjRewardItem);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            XJAdsLogUtil.log("onRewardedVideoAdPlayClicked");
        }

        @Override
        public void onReward(ATAdInfo entity) {
            XJAdsLogUtil.log("onReward:\n" + entity.toString());
            XJRewardItem xjRewardItem = map2AdInfo(entity);
            // This is the only path by which a rewarded ad grants a reward to the host.
            if (mOnCalviRaAdsListener != null) {
                mOnCalviRaAdsListener.onAdReward(xjRewardItem);
            }
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
            XJAdsLogUtil.log("onDeeplinkCallback:\n" + entity.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            XJAdsLogUtil.log("onDownloadConfirm:\n" + entity.toString());
        }
    };
    /**
     * Public because it is the shared loader callback passed to the auto-load init in initialize.
     */
    public final ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            XJAdsLogUtil.log("onRewardVideoAutoLoaded : PlacementId = " + placementId);
            // Local extras are reset each time an ad loads, so the next show carries a fresh
            // value, such as "<userNo>_p1_<ms>" for placement "p1".
            initPlacementIdLocalExtra(placementId);
            XJRewardItem xjRewardItem = new XJRewardItem();
            xjRewardItem.placementId = placementId;
            if (mOnCalviRaAdsListener != null) {
                // Runs each time the SDK reports a load for the placement, so the stored listener
                // may get onLoadSuc more than once.
                mOnCalviRaAdsListener.onLoadSuc(xjRewardItem);
            }
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError errorInfo) {
            Log.i(TAG, "PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + errorInfo.getFullErrorInfo());
            if (mOnCalviRaAdsListener != null) {
                // 40003 is shared with the not-ready case in showAd.
                mOnCalviRaAdsListener.onLoadFailed(new AdsException(40003, errorInfo.getFullErrorInfo()));
            }
        }
    };


    /**
     * Static, so it needs no adapter instance; the user is read at call time, not at initialize.
     */
    public static void initPlacementIdLocalExtra(String placementId) {
        // The logged-in user's number, or "" while no user is logged in.
        UserInfo user = UserManager.getCurrentUser();
        String userId = user == null ? "" : user.getUserNo();
        // With no user logged in, the value starts with an underscore, such as "_p1_<ms>" for
        // placement "p1".
        String userData = userId + "_" + placementId + "_" + System.currentTimeMillis();

        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", userId);
        localExtra.put("user_custom_data", userData);

        XJAdsLogUtil.log(TAG, "Set PlacementId:" + placementId + ": UserId:" + userId + "| userdata:" + userData);

        // Replaces the extras attached to this placement with the freshly built map.
        ATRewardVideoAutoAd.setLocalExtra(placementId, localExtra);
    }

    private void showAd() {
        // The scenario entry is recorded before the ready check, so it happens whether or not an
        // ad is shown.
        ATRewardVideoAd.entryAdScenario(mParameters.adRewardedPlacementId, REWARD_VIDEO_AD_SCENARIO);
        if (ATRewardVideoAutoAd.isAdReady(mParameters.adRewardedPlacementId)) {
            ATRewardVideoAutoAd.show(mActivity, mParameters.adRewardedPlacementId, REWARD_VIDEO_AD_SCENARIO, autoEventListener);
        } else {
            XJAdsLogUtil.log("ad is not load.");

            if (mOnCalviRaAdsListener != null) {
                // A not-ready ad is reported as a load failure, not a display failure, so callers
                // see the same code as an automatic load failure.
                mOnCalviRaAdsListener.onLoadFailed(new AdsException(40003, "ad is not load."));
            }
        }
    }


    private ATBannerView initBannerAdView(Activity activity, String position, OnCalviRaAdsListener listener) {
        // A null banner list leaves currAdParameter null, which is handled as a missing position.
        List<CalviRaAdsAdapterParameters.AdParameter> adParameterList = mParameters.bannerAdParameter;
        CalviRaAdsAdapterParameters.AdParameter currAdParameter = null;
        if (adParameterList != null) {
            // The loop does not stop at the first match, so with duplicate place names the last
            // entry wins.
            for (CalviRaAdsAdapterParameters.AdParameter ap : adParameterList) {
                if (position.equals(ap.placeName)) {
                    currAdParameter = ap;
                }
            }
        }
        if (currAdParameter == null) {
            if (listener != null) {
                // Reported as a display failure with code 40001 even though this happens during
                // load.
                listener.onDisplayFailed(new AdsException(40001, "页面服务开关未配置banner广告position：" + position));
            }
            return null;
        }
        ATBannerView loadedAd = new ATBannerView(activity);
        // 设置广告位ID
        loadedAd.setPlacementId(currAdParameter.adUnitId);
        // The host position name doubles as the AnyThink scenario id for this ad unit.
        ATBannerView.entryAdScenario(currAdParameter.adUnitId, position);
        loadedAd.setVisibility(View.VISIBLE);
        // 设置回调监听

        loadedAd.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + atAdInfo.toString() + " networkConfirmInfo:" + atNetworkConfirmInfo);
            }

            /**
             * 横幅广告被用户关闭。点“x”号时的回调。
             */
            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "onBannerClose:" + entity.toString());
                // Built from the closing ad's info, the same way as for onBannerShow.
                XJRewardItem xjRewardItem = map2AdInfo(entity);
                if (listener != null) {
                    // Closing the banner reports onAdClose; onBannerShow reports onDisplaySuc.
                    listener.onAdClose(xjRewardItem);
                }
            }

            /**
             * 横幅广告加载失败时的回调
             */
            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed: " + adError.getFullErrorInfo());
                if (listener != null) {
                    // Same 40004 code as interstitial load failures; auto-refresh failures below
                    // only log.
                    listener.onLoadFailed(new AdsException(40004, adError.getFullErrorInfo()));
                }
            }

            /**
             * Banner展示时的回调
             */
            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "onBannerShow:" + entity.toString());
                if (listener != null) {
                    listener.onDisplaySuc(map2AdInfo(entity));
                }
            }

            /**
             * 自动刷新横幅广告加载成功时的回调
             */
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                // Refreshed banners only log; the host listener gets no new onLoadSuc or
                // onDisplaySuc from a refresh.
                Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
            }

            /**
             * 自动刷新横幅广告加载失败时的回调
             */
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            /**
             * 横幅广告被点击的回调。
             */
            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "onBannerClicked:" + entity.toString());
            }

            /**
             * 横幅广告能加载出来时的回调。
             */
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
                if (listener != null) {
                    // Passes null, unlike the interstitial and rewarded loads, which report a
                    // placement id.
                    listener.onLoadSuc(null);
                }
            }
        });

        // The banner fills whatever container showInActivity attaches it to, so that container
        // decides its size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        loadedAd.setLayoutParams(layoutParams);
        // A transparent background lets the host layout show through until an ad has loaded.
        loadedAd.setBackgroundColor(activity.getColor(android.R.color.transparent));

        return loadedAd;
    }
}
