/*
 * Static entry points for the game. authorization must come first: it stores the game's keys and a
 * guid, starts the dispatcher, then races an AuthorizationTask against a timeout so the
 * AuthCallBack gets exactly one answer. On success, onConfig applies the config, starts share,
 * ads, activation and heartbeats, may open an update prompt and finally sets inited, which login
 * requires. Login, register and pay leave their callbacks in CallBackManager, and logoutAccount
 * and switchAccount tear the session down through clearSession before telling the game. The
 * lifecycle methods forward the activity's events to the dispatcher, trackers, share and ads.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvira.sdk.ApiClient;
import com.calvira.sdk.AuthorizationTask;
import com.calvira.sdk.DeviceSessionInfo;
import com.calvira.sdk.LogManager;
import com.calvira.sdk.LogUploader;
import com.calvira.sdk.SdkDispatcher;
import com.calvira.sdk.ShareManager;
import com.calvira.sdk.SpCache;
import com.calvira.sdk.ThirdPartyTracker;
import com.calvira.sdk.ThirdPartyLogin;
import com.calvira.sdk.base.XJBaseFunction;
import com.calvira.sdk.base.ads.CalviRaAdsAdapterParameters;
import com.calvira.sdk.base.ads.ICalviRaAdsAdapter;
import com.calvira.sdk.base.ads.OnCalviRaAdsListener;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.floatview.FloatWindowService;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatViewManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;
import com.calvira.sdk.util.common.WorkExecutorPool;

import java.util.HashMap;
import java.util.UUID;

/**
 * The game SDK's static facade: authorization, account, share, pay, ads and heartbeats.
 */
public class XJGame {
    private static final String SDK_VERSION = "2.2.26";
    /**
     * Class name resolved reflectively in onConfig.
     */
    private static final String ADS_ADAPTER = "com.calvira.sdk.ads.topon.XJAdsAdTopOnAdapter";
    /**
     * SpCache key that keeps the generated guid across launches.
     */
    private static final String GUID_KEY = "xj_guid";
    /** AuthorizationTask retries without end; after this long the game hears onAuthFailed. */
    private static final long AUTH_TIMEOUT_MS = 10000L;

    /**
     * Main-thread handler; authorization posts its timeout on it.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Empty until authorization reads or creates it.
     */
    public static String guid = "";

    /**
     * Set only at the end of onConfig and never reset here; volatile so a login on any thread sees
     * it.
     */
    private static volatile boolean inited;
    private static ICalviRaAdsAdapter adsAdapter;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static boolean isInited() {
        return inited;
    }

    /**
     * Stores the game's keys, fetches the service config and starts what the config switches on.
     */
    public static void authorization(final Activity activity, HashMap<String, String> authInfo, final AuthCallBack authCallBack) {
        CallBackManager.getInstance().setAuthCallBack(authCallBack);
        SdkConstants.pid = authInfo.get("pid");
        SdkConstants.gameId = authInfo.get("gameid");
        SdkConstants.gameName = authInfo.get("gameName");
        // screentype is parsed only when present and non-empty. A non-numeric value throws
        // NumberFormatException out of authorization before anything below runs.
        if (!TextUtils.isEmpty(authInfo.get("screentype"))) {
            SdkConstants.screenType = Integer.parseInt(authInfo.get("screentype"));
        }
        // A missing oaid becomes the empty string, never null.
        SdkConstants.oaid = authInfo.get("oaid") == null ? "" : authInfo.get("oaid");
        ActivityStack.getInstance().push(activity);
        LogManager.initLoggers(activity);
        // A saved guid is reused. Only when none is stored is a random UUID made and saved, so the
        // guid stays the same across launches.
        guid = SpCache.getInstance(activity).getString(GUID_KEY, "");
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            SpCache.getInstance(activity).putString(GUID_KEY, guid);
        }
        ApiClient.configure(activity);
        SdkDispatcher.getInstance().initAll(activity.getApplication());
        SdkDispatcher.getInstance().onActivityAttach(activity);

        // A one-element array gives both anonymous classes one shared flag. Whichever of the
        // result and the timeout runs first sets it, and the other returns, so the game hears
        // onAuthSuccess or onAuthFailed, never both.
        final boolean[] answered = {false};
        final AuthorizationTask task = new AuthorizationTask(activity, new DeviceSessionInfo(), "", new ActionCallBack() {
            @Override
            public void onActionResult(String code, Object object) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                // The result is cast to ConfigResponse and applied before the game hears success,
                // so isInited is already true inside onAuthSuccess when onConfig finishes
                // normally.
                onConfig(activity, ((ConfigResponse) object).getData());
                authCallBack.onAuthSuccess();
            }
        });
        // Example: with no result after 10000 ms, the timer cancels the task and reports
        // onAuthFailed, and a result arriving after that is ignored.
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                task.cancelTask();
                authCallBack.onAuthFailed();
            }
        }, AUTH_TIMEOUT_MS);
        // The task starts only after the timer is posted, so even an immediate result finds the
        // flag and the timer in place.
        task.startTask();
    }

    private static void onConfig(final Activity activity, Config config) {
        SdkConstants.setConfig(config);
        SdkDispatcher.getInstance().attachContext(activity);
        // baiduStarted is true only when baiduEnabled is exactly "100"; any other value, null
        // included, gives false.
        SdkConstants.baiduStarted = "100".equals(SdkConstants.baiduEnabled);
        ShareManager.getInstance().init(activity, SdkConstants.config);
        CalviRaAdsAdapterParameters parameters = new CalviRaAdsAdapterParameters();
        parameters.adAppId = config.adAppId;
        parameters.adAppKey = config.adAppKey;
        parameters.adRewardedPlacementId = config.adRewardedPlacementId;
        parameters.adInterstitialPlacementId = config.adInterstitialPlacementId;
        // When reflection yields null the adapter stays null, and registerAds, showAds and the
        // destroy hook then do nothing.
        adsAdapter = (ICalviRaAdsAdapter) new XJBaseFunction().newInstanceOf(ADS_ADAPTER);
        if (adsAdapter != null) {
            adsAdapter.initialize(parameters, activity);
        }
        final Context app = activity.getApplicationContext();
        // The activation request runs on a worker thread. An exception is logged and skips the
        // activation report without affecting authorization.
        WorkExecutorPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivationNumRequest request = new ActivationNumRequest();
                try {
                    ApiClient.getActivationNum(app, request);
                    ThirdPartyTracker.reportActivation(request);
                } catch (Exception e) {
                    LogManager.getLogger().logThrowable(e);
                }
            }
        });
        startDeviceActiveHeart(app);
        // Registered on the application context for ACTION_CLOSE_SYSTEM_DIALOGS, which the system
        // sends when the Home key is pressed.
        app.registerReceiver(HomeListenerReceiver.getInstance(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        LogUploader.uploadPendingLogs(app);
        // Only one prompt opens: forceUpdateSwitch is checked first, and both prompts share one
        // dialog tag anyway.
        if ("100".equals(config.forceUpdateSwitch)) {
            DialogManager.getInstance().showUserCustomDialog(activity);
        } else if ("100".equals(config.tapUpdateSwitch)) {
            DialogManager.getInstance().showTapUpdateDialog(activity);
        }
        // Set last, so an exception anywhere above leaves inited false and login keeps failing.
        inited = true;
    }

    public static void login(final Activity activity, final LoginCallBack loginCallBack) {
        // The wrapper is stored before the inited check, so even a refused call replaces the
        // earlier login callback. On success the wrapper shows the floating entry before passing
        // the user on.
        CallBackManager.getInstance().setLoginCallBack(new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                FloatWindowService.show(activity);
                loginCallBack.onLoginSuccess(userInfo);
            }

            @Override
            public void onLoginFail() {
                loginCallBack.onLoginFail();
            }

            @Override
            public void onLoginCancel() {
                loginCallBack.onLoginCancel();
            }
        });
        // Without a finished authorization, the game gets onLoginFail at once and no dialog opens.
        if (!inited) {
            LogManager.getLogger().e("请先调用XJGame.authorization初始化");
            loginCallBack.onLoginFail();
            return;
        }
        DialogManager.getInstance().showHomeDialog(activity);
    }

    public static void register(final Activity activity, final RegisterCallBack registerCallBack) {
        // Only stores the wrapper, which shows the floating entry before reporting success; no
        // dialog is opened here.
        CallBackManager.getInstance().setRegisterCallBack(new RegisterCallBack() {
            @Override
            public void onRegisterSuccess(UserInfo userInfo) {
                FloatWindowService.show(activity);
                registerCallBack.onRegisterSuccess(userInfo);
            }

            @Override
            public void onRegisterFail() {
                registerCallBack.onRegisterFail();
            }
        });
    }

    public static void registerLogoutCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        CallBackManager.getInstance().setLogoutAccountCallBack(logoutAccountCallBack);
    }

    /** Ends the session: trackers, heartbeats, dialogs and the stored user. */
    public static void clearSession(Context context) {
        // The dispatcher is told about the user before UserManager forgets it, since
        // getCurrentUser is read here first.
        SdkDispatcher.getInstance().onUserLogout(context, "", UserManager.getCurrentUser());
        SdkDispatcher.getInstance().destroyAll();
        // Stops only the online-time heartbeat; the device-active heartbeat started in onConfig is
        // not touched.
        stopHeartbeats();
        DialogManager.getInstance().closeAllDialog();
        FloatViewManager.getInstance().releaseAllViews();
        UserManager.clearUserInfo(context);
    }

    public static void logoutAccount() {
        // Uses ActivityStack's current activity as the context. The game hears onLogout after the
        // session is cleared, and hears nothing when no logout callback was registered.
        clearSession(ActivityStack.getInstance().getActivity());
        LogoutAccountCallBack callBack = CallBackManager.getInstance().getLogoutAccountCallBack();
        if (callBack != null) {
            callBack.onLogout();
        }
    }

    public static void switchAccount(Activity activity) {
        // Unlike logoutAccount, this reopens the login home before the game hears onSwitch.
        clearSession(activity);
        DialogManager.getInstance().showHomeDialog(activity);
        LogoutAccountCallBack callBack = CallBackManager.getInstance().getLogoutAccountCallBack();
        if (callBack != null) {
            callBack.onSwitch();
        }
    }

    public static void getShareLink(XJOnGetShareLinkListener listener) {
        ShareManager.getInstance().getShareLink(listener);
    }

    public static void onShare(Activity activity, XJSharePlatform platform, XJShareInfo shareInfo, XJOnShareListener listener) {
        ShareManager.getInstance().share(platform, activity, shareInfo, listener);
    }

    public static void submitUserGameRole(Activity activity, final UserGameRoleRequest request) {
        final Context context = activity.getApplicationContext();
        // The server submit runs on a worker thread, while the tracker report below runs at once
        // on the caller's thread, so the report neither waits for nor depends on the submit.
        WorkExecutorPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.submitUserGameRole(request, context);
                } catch (Exception e) {
                    LogManager.getLogger().logThrowable(e);
                }
            }
        });
        ThirdPartyTracker.reportGameRole(request);
    }

    /** Opens the H5 cashier; PayWebFragment answers the PayCallBack. */
    public static void pay(Activity activity, BuildOrderRequest request, PayCallBack payCallBack) {
        // Only the latest pay callback is kept, so a second pay replaces the first one's callback.
        CallBackManager.getInstance().setPayCallBack(payCallBack);
        DialogManager.getInstance().showPayDialog(activity, request, ApiClient.newPayViewUrl);
    }

    /**
     * Only loads the ad; placeId is used just for banners, and the last argument is always null.
     * Types other than the three listed do nothing.
     */
    public static void registerAds(Activity activity, XJAdType adType, String placeId, OnCalviRaAdsListener listener) {
        if (adsAdapter == null) {
            return;
        }
        switch (adType) {
            case AD_TYPE_REWARD_VIDEO:
                adsAdapter.loadRewardedAd(activity, listener, null);
                break;
            case AD_TYPE_INTERSTITIAL:
                adsAdapter.loadInterstitialAd(activity, listener, null);
                break;
            case AD_TYPE_BANNER:
                adsAdapter.loadBannerAd(activity, placeId, listener, null);
                break;
            default:
                break;
        }
    }

    public static void showAds(Activity activity, XJAdType adType, String placeId, OnCalviRaAdsListener listener) {
        if (adsAdapter == null) {
            return;
        }
        // A null listener skips the load, so the show relies on whatever an earlier registerAds
        // loaded.
        if (listener != null) {
            registerAds(activity, adType, placeId, listener);
        }
        switch (adType) {
            case AD_TYPE_REWARD_VIDEO:
                adsAdapter.showRewardedAd(activity);
                break;
            case AD_TYPE_INTERSTITIAL:
                adsAdapter.showInterstitialAd(activity);
                break;
            case AD_TYPE_BANNER:
                adsAdapter.showBannerAd(activity, placeId, new XJAdPosition());
                break;
            default:
                break;
        }
    }

    // ---- activity lifecycle, forwarded by the game's activity ----

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // Every created activity is pushed so ActivityStack has a current one for DialogManager
        // and logoutAccount; onDestroy removes it.
        ActivityStack.getInstance().push(activity);
        SdkDispatcher.getInstance().onActivityCreated(activity, savedInstanceState);
    }

    public static void onResume(Activity activity) {
        ThirdPartyTracker.reportResume(activity);
        SdkDispatcher.getInstance().onActivityResumed(activity);
        // HomeListenerReceiver takes the floating entry away on the Home key; it comes back here.
        if (UserManager.getCurrentUser() != null) {
            FloatWindowService.show(activity);
        }
    }

    public static void onPause(Activity activity) {
        ThirdPartyTracker.reportPause(activity);
        SdkDispatcher.getInstance().onActivityPaused(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ThirdPartyLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy(Activity activity) {
        SdkDispatcher.getInstance().onActivityDestroyed(activity);
        ActivityStack.getInstance().remove(activity);
        if (adsAdapter != null) {
            adsAdapter.onDestroy();
        }
    }

    // ---- heartbeats ----

    public static void startOnlineTimeHeart(Context context, UserInfo userInfo) {
        // The last argument selects the immaturity variant: false here, true in
        // startImmaturityOnlineTime.
        com.calvira.sdk.base.heartbeat.OnlineTimeHeartbeat.start(context, userInfo, false);
    }

    public static void startImmaturityOnlineTime(Context context, UserInfo userInfo) {
        com.calvira.sdk.base.heartbeat.OnlineTimeHeartbeat.start(context, userInfo, true);
    }

    public static void startDeviceActiveHeart(Context context) {
        com.calvira.sdk.base.heartbeat.DeviceActiveHeartbeat.start(context);
    }

    public static void stopHeartbeats() {
        com.calvira.sdk.base.heartbeat.OnlineTimeHeartbeat.stop();
    }
}
