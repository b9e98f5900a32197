/*
 * Static, process-wide SDK state that other classes read and write directly. setConfig copies a
 * new service config into the switch, URL and tracker fields, keeping the current value wherever
 * the new one is empty. The login task writes the session fields on success. Share settings are
 * parsed from config.shareConfig by loadShareConfigs, which must run after setConfig to see the
 * new list.
 */
package com.calvira.sdk.constant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.calvira.sdk.ShareConfigParser;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.entity.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's shared state: what the game passed at authorization, the service config, the device
 * flags and the logged-in session. Switches and flags are "100" when on.
 */
public class SdkConstants {

    public static final String RESOURCE_PACKAGE = "com.selsalio.haofansdk";

    // 授权参数
    public static String pid;
    public static String gameId;
    public static String gameName;
    /**
     * The orientation defaults to landscape.
     */
    public static int screenType = ScreenType.SCREEN_LAND;
    public static String sourceId = "";
    public static String systemId = "";
    public static String unionPid = "";
    public static String gameVersion = "";
    public static String gameVersionCode = "";
    public static String channelCode = "";
    public static String channel = "";

    // 设备信息
    public static String oaid = "";
    public static String oaidCert = "";
    public static String imei = "";
    public static String idfa = "";
    public static String mac = "";
    public static String phone = "";
    public static String ip = "";
    public static String lightSensing = "";
    public static boolean isSimulator;
    public static String isCall = "";
    public static String isMessage = "";
    public static String overseaIpStatus = "";
    public static boolean privacyMode;

    // 服务配置
    public static Config config = new Config();
    public static String accountLoginSwitch = "100";
    public static String phoneLoginSwitch = "100";
    public static String phoneRegisterSwitch = "100";
    public static String emailRegisterSwitch = "101";
    public static String visitorLoginSwitch = "100";
    public static String overseaLoginSwitch = "101";
    public static String tapTapLoginSwitch = "101";
    public static String hideVersionSwitch = "101";
    public static String forceCertificationSwitch = "101";
    public static String rootCheckSwitch = "101";
    public static String rootTipsMessage = "";
    public static String vpnCheckSwitch = "101";
    public static String vpnTipsMessage = "";
    public static String SMS_CODE_STATUS = "100";
    public static String customerServiceContact = "";
    public static String homeUrl;
    public static String userCenterUrl;
    public static String updateUrl;
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;
    public static String parentCareUrl;
    public static String webViewUrl;
    public static String webViewTitle;
    /**
     * The list stays empty until loadShareConfigs runs, so getShareConfig returns null before
     * then.
     */
    private static List<CalviRaShareConfigInfo> shareConfigs = new ArrayList<>();

    // 三方统计开关
    public static String reyunEnabled = "101";
    public static String xjTrackingEnabled = "101";
    public static String toutiaoEnabled = "101";
    public static String gdtEnabled = "101";
    public static String kuaishouEnabled = "101";
    public static String gismEnabled = "101";
    public static String baiduEnabled = "101";
    public static boolean baiduStarted;
    public static String logUploadEnabled = "101";
    public static boolean logEnabled;

    // 登录状态
    public static String loginName;
    public static String userNo;
    public static String token;
    public static String vipGrade;
    public static String loginStatus;
    public static int currentLoginType;
    public static String currentAccount;
    public static boolean guestMode;
    public static boolean certificationChecked;
    /**
     * "0" stands until a login returns a non-empty certification flag.
     */
    public static String isCertification = "0";
    public static String certificationMsg;
    public static boolean loginExpired;
    public static String lastErrorMsg;

    /**
     * Device identifiers are left out of requests in privacy mode.
     */
    public static boolean isPrivacyMode() {
        return privacyMode;
    }

    private static String svnVersion;

    /**
     * The game's own version name, or "" when the package can't be read. It is read once: every
     * request carries it.
     */
    public static String getSvnVersion(Context context) {
        // The value is cached in a static field, so only the first call reads the package.
        if (svnVersion == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                svnVersion = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                // A failed read caches "" and is never retried.
                svnVersion = "";
            }
        }
        return svnVersion;
    }

    /**
     * Takes over the service config: its switches, page URLs and tracker flags. An empty value
     * keeps the current one.
     */
    public static void setConfig(Config newConfig) {
        // A null config leaves all fields as they were.
        if (newConfig == null) {
            return;
        }
        config = newConfig;
        // For example, an empty accountLoginSwitch in the new config keeps the current "100",
        // while "101" turns it off.
        accountLoginSwitch = pick(newConfig.accountLoginSwitch, accountLoginSwitch);
        phoneLoginSwitch = pick(newConfig.phoneLoginSwitch, phoneLoginSwitch);
        phoneRegisterSwitch = pick(newConfig.phoneRegisterSwitch, phoneRegisterSwitch);
        emailRegisterSwitch = pick(newConfig.emailRegisterSwitch, emailRegisterSwitch);
        visitorLoginSwitch = pick(newConfig.visitorLoginSwitch, visitorLoginSwitch);
        overseaLoginSwitch = pick(newConfig.overseaLoginSwitch, overseaLoginSwitch);
        tapTapLoginSwitch = pick(newConfig.tapTapLoginSwitch, tapTapLoginSwitch);
        hideVersionSwitch = pick(newConfig.hideVersionSwitch, hideVersionSwitch);
        forceCertificationSwitch = pick(newConfig.forceCertificationSwitch, forceCertificationSwitch);
        rootCheckSwitch = pick(newConfig.rootCheckSwitch, rootCheckSwitch);
        rootTipsMessage = pick(newConfig.rootTipsMessage, rootTipsMessage);
        vpnCheckSwitch = pick(newConfig.vpnCheckSwitch, vpnCheckSwitch);
        vpnTipsMessage = pick(newConfig.vpnTipsMessage, vpnTipsMessage);
        SMS_CODE_STATUS = pick(newConfig.smsCodeStatus, SMS_CODE_STATUS);
        customerServiceContact = pick(newConfig.customerServiceContact, customerServiceContact);
        homeUrl = pick(newConfig.homeUrl, homeUrl);
        userCenterUrl = pick(newConfig.userCenterUrl, userCenterUrl);
        updateUrl = pick(newConfig.updateUrl, updateUrl);
        userAgreementUrl = pick(newConfig.userAgreementUrl, userAgreementUrl);
        privacyPolicyUrl = pick(newConfig.privacyPolicyUrl, privacyPolicyUrl);
        parentCareUrl = pick(newConfig.parentCareUrl, parentCareUrl);
        reyunEnabled = pick(newConfig.reyunEnabled, reyunEnabled);
        xjTrackingEnabled = pick(newConfig.xjTrackingEnabled, xjTrackingEnabled);
        toutiaoEnabled = pick(newConfig.toutiaoEnabled, toutiaoEnabled);
        gdtEnabled = pick(newConfig.gdtEnabled, gdtEnabled);
        kuaishouEnabled = pick(newConfig.kuaishouEnabled, kuaishouEnabled);
        gismEnabled = pick(newConfig.gismEnabled, gismEnabled);
        baiduEnabled = pick(newConfig.baiduEnabled, baiduEnabled);
        logUploadEnabled = pick(newConfig.logUploadEnabled, logUploadEnabled);
        channelCode = pick(newConfig.channelCode, channelCode);
        channel = pick(newConfig.channel, channel);
        // Only a positive limit is taken; 0 or a negative value keeps the current ActiveConfig
        // limit.
        if (newConfig.visitorHeartbeatLimit > 0) {
            ActiveConfig.visitorHeartbeatLimit = newConfig.visitorHeartbeatLimit;
        }
    }

    /**
     * Reads the share platforms' settings (config.shareConfig, a JSON list) for getShareConfig.
     */
    public static void loadShareConfigs() {
        List<CalviRaShareConfigInfo> list = ShareConfigParser.parseShareConfigs(config.shareConfig);
        // A null parse result becomes an empty list, so getShareConfig never has to check for
        // null.
        shareConfigs = list == null ? new ArrayList<CalviRaShareConfigInfo>() : list;
    }

    /**
     * The settings of one share platform, or null when the config has none.
     */
    public static CalviRaShareConfigInfo getShareConfig(XJSharePlatform platform) {
        // Null entries are skipped, and with duplicate platforms the first entry wins.
        for (CalviRaShareConfigInfo info : shareConfigs) {
            if (info != null && info.platform == platform.getType()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Both null and "" count as empty.
     */
    private static String pick(String value, String current) {
        return TextUtils.isEmpty(value) ? current : value;
    }
}
