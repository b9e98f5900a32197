/*
 * Forwards calls from Unity to XJGame and turns each XJGame callback into a fixed status string
 * for Unity. Init must run first. It stores the pid and game id that SubmitGameRole sends later,
 * and the reward-ad listener is registered only after authorization succeeds. The login and
 * register callbacks store the current UserInfo. GetUid, GetLoginName, GetToken, SubmitGameRole
 * and Pay read it, and the logout and switch callbacks clear it. Share fetches a share URL, parses
 * the JSON request from Unity with Gson, and hands both to ShareLink or ShareImage according to
 * the requested share type.
 */
package com.selsalio.haofansdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.calvira.sdk.base.ads.AdsException;
import com.calvira.sdk.base.ads.OnCalviRaAdsListener;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.base.ads.XJRewardItem;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.ScreenType;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.util.XJGame;

import java.io.File;
import java.util.HashMap;

/**
 * Static bridge between Unity and the CalviRa SDK. Every result goes back through UnitySendMessage
 * to a GameObject named "AndroidSDKListener", so the scene needs an object with that name whose
 * method names match the callback names used here. All state is static and shared by every caller.
 */
public class SelsaLioSDK  {
    private  static final  String LOG_TAG = "SelsaLioSDK";
    /**
     * m_pid and m_gameId are set only by Author. They stay null until Init runs, so a
     * SubmitGameRole call before Init sends null for both.
     */
    private  static String m_pid;
    private  static String m_gameId;
    private  static String m_gameName;
    /**
     * Author always sets this to ScreenType.SCREEN_LAND. No caller can choose another value.
     */
    private  static int m_screenType;
    /**
     * Used only by Share, to turn the JSON string from Unity into an XJShareInfo.
     */
    private  static Gson m_Gson = new Gson();
    /**
     * Set only by the login and register success callbacks. It stays null until one of them runs,
     * and the logout and switch callbacks set it back to null.
     */
    private  static UserInfo m_loginUserInfo;

    /**
     * Every member is static, so no instance is needed. Constructing one only sends a log line.
     */
    SelsaLioSDK()
    {
        UnityLog(LOG_TAG,"Register CallBack ........");
    }

    /**
     * Returns an empty string instead of null before login or after logout, so the Unity caller
     * always gets a string. GetLoginName and GetToken follow the same rule.
     */
    public static String GetUid()
    {
        if (m_loginUserInfo == null)
        {
            return "";
        }
        return m_loginUserInfo.getUserNo();
    }

    public static String GetLoginName()
    {
        if (m_loginUserInfo == null)
        {
            return "";
        }
        return m_loginUserInfo.getLoginName();
    }

    public static String GetToken()
    {
        if (m_loginUserInfo == null)
        {
            return "";
        }
        return m_loginUserInfo.getToken();
    }

    /**
     * The first argument is used only as the logcat tag. Unity's Log method receives just the
     * message, without the tag.
     */
    private static void UnityLog(String methodName,String message)
    {
        Log.d(methodName, message);
        UnityPlayer.UnitySendMessage("AndroidSDKListener","Log",message);
    }

    /**
     * Sends two messages: a prefixed copy to Log, then the bare message to the method named
     * methodName. For example, UnityCall("PayCallback", "Success") sends "SelsaLioSDK:
     * PayCallback: Success" to Log and then "Success" to PayCallback.
     */
    private  static  void UnityCall(String methodName,String message)
    {
        UnityPlayer.UnitySendMessage("AndroidSDKListener","Log","SelsaLioSDK: " + methodName + ": " + message );
        UnityPlayer.UnitySendMessage("AndroidSDKListener",methodName,message);
    }

    /**
     * Public entry point from Unity. All the work is done in Author.
     */
    public static  void Init(String pid, String gameId, String gameName)
    {
        Author(pid,gameId,gameName);
    }

    /**
     * The map keys are the names XJGame.authorization reads, and every value is a string. The
     * screen type is sent as the decimal text of the int constant. The three oaid and asset
     * entries are always sent as empty strings.
     */
    private static void Author(String pid, String gameId, String gameName)
    {
        m_pid = pid;
        m_gameId = gameId;
        m_gameName = gameName;
        m_screenType = ScreenType.SCREEN_LAND;

        // 15 is only the starting capacity; the map ends up with eight entries.
        HashMap<String, String> authInfoMap = new HashMap<>(15);
        authInfoMap.put("pid", m_pid);
        authInfoMap.put("gameid", m_gameId);
        authInfoMap.put("gameName", m_gameName);
        authInfoMap.put("screentype", String.valueOf(m_screenType));
        authInfoMap.put("fullScreen", "true");//是否为全面屏
        authInfoMap.put("oaid", "");
        authInfoMap.put("assetFileName", "");
        authInfoMap.put("oaidLibraryString", "");
        AuthCallBack mAuthCallBack = new AuthCallBack() {
            @Override
            public void onAuthSuccess() {

                // InitCallback "true" is sent before the ad listener is registered. This means any
                // RewardAdCallback message arrives after Unity has seen a successful init.
                UnityLog(LOG_TAG, "InitCallback true ........");
                UnityCall("InitCallback", "true");

                // Each ad event becomes one RewardAdCallback string: LoadSuccess, LoadFailed,
                // DisplaySuccess, DisplayFailed, Success when the reward is granted, and AdClose.
                // The reward item and the exception are dropped, so Unity gets only the status.
                OnCalviRaAdsListener adsListener = new OnCalviRaAdsListener() {
                    @Override
                    public void onLoadSuc(XJRewardItem xjRewardItem) {
                        UnityLog(LOG_TAG, "onLoadSuc ........");
                        UnityCall("RewardAdCallback", "LoadSuccess");
                    }

                    @Override
                    public void onLoadFailed(AdsException e) {
                        UnityLog(LOG_TAG, "onLoadFailed ........");
                        UnityCall("RewardAdCallback", "LoadFailed");
                    }

                    @Override
                    public void onDisplaySuc(XJRewardItem xjRewardItem) {
                        UnityLog(LOG_TAG, "onDisplaySuc ........");
                        UnityCall("RewardAdCallback", "DisplaySuccess");
                    }

                    @Override
                    public void onDisplayFailed(AdsException e) {
                        UnityLog(LOG_TAG, "onDisplayFailed ........");
                        UnityCall("RewardAdCallback", "DisplayFailed");
                    }

                    @Override
                    public void onAdReward(XJRewardItem xjRewardItem) {
                        UnityLog(LOG_TAG, "onAdReward ........");
                        SelsaLioSDK.UnityCall("RewardAdCallback", "Success");
                    }

                    @Override
                    public void onAdClose(XJRewardItem xjRewardItem) {
                        UnityLog(LOG_TAG, "onAdClose ........");
                        SelsaLioSDK.UnityCall("RewardAdCallback", "AdClose");
                    }
                };
                // Uses whichever activity is current when authorization succeeds, not the one
                // current when Init was called.
                XJGame.registerAds(UnityPlayer.currentActivity, XJAdType.AD_TYPE_REWARD_VIDEO, "", adsListener);
            }

            @Override
            public void onAuthFailed() {
                UnityLog(LOG_TAG, "onAuthFailed ........");
                // A failed authorization registers no ad listener. After that, ShowRewardAd
                // produces no RewardAdCallback message from this class.
                UnityCall("InitCallback", "false");
            }

            /*
             * 游戏统计事件信息回调
             * eventName>事件名
             * data>事件信息，转发给Unity
             */
            @Override
            public void onTrackEvents(String eventName, String data) {
                UnityLog(LOG_TAG, "eventName = " + eventName + ", data = " + data);
                // Only data reaches Unity's TrackEvents; eventName goes to the log alone.
                UnityCall("TrackEvents", data);
            }
        };
        // The result comes back later through mAuthCallBack, so Init returns before InitCallback
        // is sent.
        XJGame.authorization(UnityPlayer.currentActivity, authInfoMap, mAuthCallBack);
    }

    /**
     * 登录，并注册登录与注册回调
     */
    public  static void Login()
    {
        //登录回调，获取userInfo对象
        LoginCallBack mLoginCallBack = new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // The stored UserInfo replaces any earlier one. A failed or cancelled login leaves
                // the previous value untouched.
                m_loginUserInfo = userInfo;
                UnityLog(LOG_TAG, "onLoginSuccess ........");
                UnityCall("LoginCallback", "LoginSuccess");
            }

            @Override
            public void onLoginFail() {
                UnityLog(LOG_TAG, "onLoginFail ........");
                UnityCall("LoginCallback", "LoginFail");
            }

            @Override
            public void onLoginCancel() {
                UnityLog(LOG_TAG, "onLoginCancel ........");
                UnityCall("LoginCallback", "LoginCancel");
            }

        };
        //注册回调，获取UserInfo对象
        RegisterCallBack mRegisterCallBack = new RegisterCallBack() {
            @Override
            public void onRegisterSuccess(UserInfo userInfo) {
                // A successful registration also stores the user, so after RegisterSuccess the
                // getters return the new account just as after LoginSuccess.
                m_loginUserInfo = userInfo;
                UnityLog(LOG_TAG, "onRegisterSuccess ........");
                UnityCall("LoginCallback", "RegisterSuccess");
            }

            @Override
            public void onRegisterFail() {
                UnityLog(LOG_TAG, "onRegisterFail ........");
                UnityCall("LoginCallback", "RegisterFail");
            }
        };
        // New login and register callbacks are built and passed on every call. Both report to
        // Unity's LoginCallback, told apart only by the status string.
        XJGame.login(UnityPlayer.currentActivity, mLoginCallBack);
        XJGame.register(UnityPlayer.currentActivity, mRegisterCallBack);
    }

    /**
     * 注销
     */
    public static void Logout()
    {
        UnityLog(LOG_TAG, "Logout ........");
        //登出回调
        LogoutAccountCallBack logoutCallBack = new LogoutAccountCallBack() {
            @Override
            public void onSwitch() {
                UnityLog(LOG_TAG, "onSwitch ........");
                m_loginUserInfo = null;
                UnityCall("SwitchAccountCallBack", "SwitchSuccess");
            }

            @Override
            public void onLogout() {
                UnityLog(LOG_TAG, "onLogout ........");
                m_loginUserInfo = null;
                UnityCall("LogoutCallback", "LogoutSuccess");
            }
        };
        // The listener is registered before logoutAccount so that the result reaches the listener
        // built in this call. Either outcome clears m_loginUserInfo before Unity is told.
        XJGame.registerLogoutCallBack(logoutCallBack);
        XJGame.logoutAccount();
    }

    /**
     * Registers the same two-way listener as Logout, because the result may arrive as onSwitch or
     * onLogout. Each clears the stored user and reports to a different Unity method:
     * SwitchAccountCallBack or LogoutCallback.
     */
    public static void SwitchAccount() {
        //登出回调
        LogoutAccountCallBack logoutCallBack = new LogoutAccountCallBack() {
            @Override
            public void onSwitch() {
                UnityLog(LOG_TAG, "onSwitch ........");
                m_loginUserInfo = null;
                UnityCall("SwitchAccountCallBack", "SwitchSuccess");
            }

            @Override
            public void onLogout() {
                UnityLog(LOG_TAG, "onLogout ........");
                m_loginUserInfo = null;
                UnityCall("LogoutCallback", "LogoutSuccess");
            }
        };
        XJGame.registerLogoutCallBack(logoutCallBack);
        UnityLog(LOG_TAG, "SwitchAccount ........");
        XJGame.switchAccount(UnityPlayer.currentActivity);
    }

    public static void GetShareLink()
    {
        UnityLog(LOG_TAG, "GetShareLink ........");

        // The URL or error text is passed to Unity unchanged, through ShareLinkSuccessCallback or
        // ShareLinkFailCallback.
        XJGame.getShareLink(new XJOnGetShareLinkListener() {
            @Override
            public void onGetShareUrlSuc(String shareUrl) {
                UnityLog(LOG_TAG, "getShareLink,onGetShareUrlSuc ........" + shareUrl);
                UnityCall("ShareLinkSuccessCallback", shareUrl);
            }

            @Override
            public void onGetShareUrlFail(String errorMessage) {
                UnityLog(LOG_TAG, "getShareLink,onGetShareUrlFail ........" + errorMessage);
                UnityCall("ShareLinkFailCallback", errorMessage);
            }
        });
    }

    public static void Share(String shareInfo)
    {
        UnityLog(LOG_TAG, "Share ........" + shareInfo);
        // shareInfo must be JSON whose field names match XJShareInfo's fields. Malformed JSON
        // makes Gson throw out of Share. An empty string makes Gson return null, and shareData is
        // read inside the callback below.
        final XJShareInfo shareData =m_Gson.fromJson(shareInfo, XJShareInfo.class);
        UnityLog(LOG_TAG, "Share ........" + "shareData=" + shareData);

        XJGame.getShareLink(new XJOnGetShareLinkListener() {
            @Override
            public void onGetShareUrlSuc(String shareUrl) {
                UnityLog(LOG_TAG, "getShareLink,onGetShareUrlSuc ........" + shareUrl);
                // shareType is compared with the int from each XJShareType. A value matching
                // neither type is written only to logcat, so Unity receives no ShareCallback for
                // it.
                if(shareData.shareType == XJShareType.SHARE_TYPE_LINK.getType()){
                    ShareLink(shareUrl, shareData);
                }else if(shareData.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()){
                    ShareImage(shareUrl, shareData);
                } else {
                    Log.e(LOG_TAG, "error shareType = " + shareData.shareType);
                }
            }

            @Override
            public void onGetShareUrlFail(String errorMessage) {
                UnityLog(LOG_TAG, "getShareLink,onGetShareUrlFail ........" + errorMessage);
                // A failure to fetch the link is reported through ShareLinkFailCallback, not
                // ShareCallback. Unity has to listen on both to see every way a share can end.
                UnityCall("ShareLinkFailCallback", errorMessage);
            }
        });
    }

    /**
     * Builds a fresh XJShareInfo instead of reusing shareData. Only title, scene and description
     * are copied from the request, plus the fetched URL. The logo is always the app's own
     * ic_share_logo resource, whatever the request held.
     */
    public static void ShareLink(String shareUrl,final XJShareInfo shareData)
    {
        UnityLog(LOG_TAG, "ShareLink ........" + shareUrl);
        XJShareInfo linkObj = new XJShareInfo();
        linkObj.shareType = XJShareType.SHARE_TYPE_LINK.getType();
        linkObj.shareUrl = shareUrl;
        linkObj.title = shareData.title; // 标题
        linkObj.logo = R.mipmap.ic_share_logo; // 标题图标
        linkObj.scene = shareData.scene;
        linkObj.description = shareData.description;
        XJSharePlatform _platformType = GetSharePlatform(shareData.platform);
        //调用分享方法
        XJGame.onShare(UnityPlayer.currentActivity, _platformType, linkObj, new XJOnShareListener() {
            @Override
            public void onShareSuc() {
                UnityLog(LOG_TAG, "ShareLink,onShareSuc ........");
                UnityCall("ShareCallback", "ShareSuccess");
            }

            @Override
            public void onShareError(XJBaseException e) {
                Log.e(LOG_TAG, "ShareLink,onShareError ........" + e.getMessage());
                UnityCall("ShareCallback", "ShareFail");
            }

            @Override
            public void onShareCancel() {
                UnityLog(LOG_TAG, "ShareLink,onShareCancel ........");
                UnityCall("ShareCallback", "ShareCancel");
            }
        });
    }

    /**
     * Same as ShareLink, except the share type is image and imageUrl is also copied from the
     * request. The fetched URL is still set as shareUrl.
     */
    public static void ShareImage(String shareUrl, final XJShareInfo shareData)
    {
        UnityLog(LOG_TAG, "ShareImage ........" + shareUrl);
        XJShareInfo imageObj = new XJShareInfo();
        imageObj.shareType = XJShareType.SHARE_TYPE_IMAGE.getType();
        imageObj.shareUrl = shareUrl;
        imageObj.title = shareData.title; // 标题
        imageObj.logo = R.mipmap.ic_share_logo; // 标题图标
        imageObj.scene = shareData.scene;
        imageObj.imageUrl = shareData.imageUrl;
        imageObj.description = shareData.description;
        XJSharePlatform _platformType = GetSharePlatform(shareData.platform);
        //调用分享方法
        XJGame.onShare(UnityPlayer.currentActivity, _platformType, imageObj, new XJOnShareListener() {
            @Override
            public void onShareSuc() {
                UnityLog(LOG_TAG, "ShareImage,onShareSuc ........");
                UnityCall("ShareCallback", "ShareSuccess");
            }

            @Override
            public void onShareError(XJBaseException e) {
                Log.e(LOG_TAG, "ShareImage,onShareError ........" + e.getMessage());
                UnityCall("ShareCallback", "ShareFail");
            }

            @Override
            public void onShareCancel() {
                UnityLog(LOG_TAG, "ShareImage,onShareCancel ........");
                UnityCall("ShareCallback", "ShareCancel");
            }
        });
    }

    /**
     * Compares the int from Unity with each platform's getType value in turn and stops at the
     * first match. A value that matches none falls back to SHARE_PLATFORM_WX. For example, the
     * value of SHARE_PLATFORM_QQ.getType() gives SHARE_PLATFORM_QQ, while an unknown number gives
     * SHARE_PLATFORM_WX.
     */
    private static XJSharePlatform GetSharePlatform(int platformType)
    {
        XJSharePlatform _platformType = XJSharePlatform.SHARE_PLATFORM_WX;
        if (platformType == XJSharePlatform.SHARE_PLATFORM_WX.getType()) // 微信好友或微信朋友圈
        {
            _platformType = XJSharePlatform.SHARE_PLATFORM_WX;
        }
        else if (platformType == XJSharePlatform.SHARE_PLATFORM_QQ.getType()) // QQ
        {
            _platformType = XJSharePlatform.SHARE_PLATFORM_QQ;
        }
        else if (platformType == XJSharePlatform.SHARE_PLATFORM_WB.getType()) // 微博
        {
            _platformType = XJSharePlatform.SHARE_PLATFORM_WB;
        }
        else if (platformType == XJSharePlatform.SHARE_PLATFORM_XHS.getType()) // 小红书
        {
            _platformType = XJSharePlatform.SHARE_PLATFORM_XHS;
        }
        else if (platformType == XJSharePlatform.SHARE_PLATFORM_LINK.getType()) // 复制链接
        {
            _platformType = XJSharePlatform.SHARE_PLATFORM_LINK;
        }
        UnityLog(LOG_TAG, "GetSharePlatform,platform=" + platformType + ",_platformType=" + _platformType);
        return _platformType;
    }

    public static void SubmitGameRole(String gamersGrade, String gamersRole, String gamersPartyName, String serverCode,String serverName)
    {
        UserGameRoleRequest userGameRoleRequest = new UserGameRoleRequest();
        userGameRoleRequest.setGamersGrade(gamersGrade);//游戏角色等级
        userGameRoleRequest.setGamersRole(gamersRole);
        userGameRoleRequest.setPid(m_pid);
        userGameRoleRequest.setGameId(m_gameId);
        // The argument named gamersPartyName is sent as the role id.
        userGameRoleRequest.setGamersRoleId(gamersPartyName);
        userGameRoleRequest.setServerNum(serverCode);
        userGameRoleRequest.setServerName(serverName);
        // With no logged-in user, userNo and loginName are left unset, and the log line below
        // prints whatever the request's getters then return.
        if(m_loginUserInfo != null) {
            userGameRoleRequest.setUserNo(m_loginUserInfo.getUserNo());
            userGameRoleRequest.setLoginName(m_loginUserInfo.getLoginName());
        }
        UnityLog(LOG_TAG,"SubmitGameRole,gamersGrade = " + gamersGrade + " gamersRole = " + gamersRole
                + " pid = " + m_pid + " gameId = " + m_gameId + " gamersRoleId = " + gamersPartyName
                + " serverNum = " + serverCode + " serverName = " + serverName
                + " userNo = " + userGameRoleRequest.getUserNo()
                + " loginName = " + userGameRoleRequest.getLoginName());
        // No callback is passed, so Unity is never told whether the role was accepted.
        XJGame.submitUserGameRole(UnityPlayer.currentActivity,userGameRoleRequest);
    }

    public static void Pay(long amount,
                           String companyOrderNo,
                           String gamersRole,
                           String productName,
                           String serverCode,
                           String exten,
                           String serverName,
                           String gamersPartyName,
                           String gamersGrade,
                           String notifyUrl,
                           int productCount)
    {
        UnityLog(LOG_TAG, "Pay..........amount=" + amount);
        BuildOrderRequest orderRequest = new BuildOrderRequest();
        // amount is passed through unchanged as a long. Any unit conversion is up to the Unity
        // caller.
        orderRequest.setAmount(amount);//充值金额
        orderRequest.setCompanyOrderNo(companyOrderNo);//充值的订单号
        orderRequest.setGamersRole(gamersRole);//游戏角色
        orderRequest.setProductName(productName);//商品名称
        orderRequest.setServerNum(serverCode);//所在区服id
        orderRequest.setExtra(exten);//cp扩展字段
        orderRequest.setServerName(serverName);
        orderRequest.setGamersRoleId(gamersPartyName);
        orderRequest.setGamersGrade(gamersGrade);
        // Like SubmitGameRole, the order carries the user number and login name only when a user
        // is stored. Otherwise those fields stay unset.
        if(m_loginUserInfo != null) {
            orderRequest.setUserNo(m_loginUserInfo.getUserNo());
            orderRequest.setLoginName(m_loginUserInfo.getLoginName());
        }
        XJGame.pay(UnityPlayer.currentActivity, orderRequest, new PayCallBack() {
            @Override
            public void onSuccess() {
                UnityLog(LOG_TAG, "onPaySuccess ........");
                // The three outcomes reach Unity as PayCallback "Success", "Fail" or "Cancel". The
                // XJPayException detail is dropped.
                UnityCall("PayCallback", "Success");
            }

            @Override
            public void onFailed(XJPayException e) {
                UnityLog(LOG_TAG, "onFailed ........");
                UnityCall("PayCallback", "Fail");
            }

            @Override
            public void onCancel() {
                UnityLog(LOG_TAG, "onCancel ........");
                UnityCall("PayCallback", "Cancel");
            }
        });
    }

    public static void ShowRewardAd()
    {
        // No listener is passed here. In this class, RewardAdCallback messages come only from the
        // listener that Author registers after authorization succeeds.
        XJGame.showAds(UnityPlayer.currentActivity, XJAdType.AD_TYPE_REWARD_VIDEO, "", null);
    }

    public  static void InstallApk(String apkFullPath)
    {
        // The string "InstallApk apkFullPath" is used as the logcat tag, not LOG_TAG.
        UnityLog("InstallApk apkFullPath", "Path: " + apkFullPath);
        File apkFile = null;
        try {
            apkFile = new File(apkFullPath);
            // A missing file is reported to InstallApkCallBack and the method returns without a
            // toast or an intent.
            if (!apkFile.exists()) {
                UnityCall("InstallApkCallBack", "InstallApk File Not Exists ");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the package installer open the content URI that FileProvider
            // returns below.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   //授予读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider". The manifest must declare a
            // provider with that authority whose paths cover the file. Otherwise getUriForFile
            // throws IllegalArgumentException, which the catch below reports.
            Uri  uri = FileProvider.getUriForFile(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getPackageName()+".fileprovider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");//设置intent的类型和数据
            // Unity is sent the URI path before the installer starts, so this message only means
            // the intent was built. It says nothing about whether the install finished.
            UnityCall("InstallApkCallBack", "InstallApk:" + uri.getPath());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");//设置intent的类型和数据
            Toast.makeText(UnityPlayer.currentActivity,uri.getPath(),Toast.LENGTH_LONG).show();
            UnityPlayer.currentActivity.startActivity(intent);
        }
        catch (Exception  e)
        {
            UnityLog(LOG_TAG, "Exception ........");
            // Any exception, including one from startActivity, is reported to Unity with an
            // "Exception:" prefix and shown as a toast. A null message appears as the text "null".
            UnityCall("InstallApkCallBack", "Exception:" + e.getMessage());
            Toast.makeText(UnityPlayer.currentActivity,e.getMessage(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
