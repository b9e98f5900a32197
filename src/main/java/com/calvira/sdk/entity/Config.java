/*
 * Holds the settings of the server's service-config answer as public fields, so callers read and
 * compare them directly, with no getters or checks. Nearly every flag is a string and must be
 * compared as text. Only gameShareStatus and visitorHeartbeatLimit are ints, and they hold 0 until
 * set.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * The service config that /public/serviceSwitch.jhtml returns: switches ("100" on), page URLs,
 * tracker flags, share and third-party login settings.
 */
public class Config implements Serializable {

    /**
     * Fixed at 1 so that a Config serialized before fields were added can still be read back; the
     * new fields then take their defaults.
     */
    private static final long serialVersionUID = 1L;

    public String accountLoginSwitch;
    public String phoneLoginSwitch;
    public String phoneRegisterSwitch;
    public String emailRegisterSwitch;
    public String visitorLoginSwitch;
    public String overseaLoginSwitch;
    public String tapTapLoginSwitch;
    public String hideVersionSwitch;
    public String forceCertificationSwitch;
    public String rootCheckSwitch;
    public String rootTipsMessage;
    public String vpnCheckSwitch;
    public String vpnTipsMessage;
    public String forceUpdateSwitch;
    public String tapUpdateSwitch;
    public String smsCodeStatus;
    public String customerServiceContact;

    public String homeUrl;
    public String userCenterUrl;
    public String updateUrl;
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    public String parentCareUrl;

    public String reyunEnabled;
    public String xjTrackingEnabled;
    public String toutiaoEnabled;
    public String gdtEnabled;
    public String kuaishouEnabled;
    public String gismEnabled;
    public String baiduEnabled;
    public String logUploadEnabled;
    public String douYinDataLinkStatus;
    public String channelCode;
    public String channel;

    /**
     * This is an int, unlike the string switches around it, so it is compared as a number and not
     * as text.
     */
    public int gameShareStatus;
    public String shareConfig;
    public String tapTapLoginClientId;
    public String tapTapLoginToken;

    public String adAppId;
    public String adAppKey;
    public String adRewardedPlacementId;
    public String adInterstitialPlacementId;

    public int visitorHeartbeatLimit;
}
