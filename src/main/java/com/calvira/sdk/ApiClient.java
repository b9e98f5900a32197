/*
 * Builds and sends every account, device and game-service call to one backend. setBaseUrl or
 * configure must run first, because every endpoint field is derived from baseUrl and stays null
 * until then. Each public method fills a DeviceSessionInfo-based request through fillParams, adds
 * its own fields such as hashed passwords, then hands the request to postRequestRetry. That method
 * refuses to send if a switched-on root or VPN check fires; otherwise it serializes the request,
 * Base64-encodes it into one form field, posts it and converts the reply. All shared values come
 * from static state in SdkConstants, XJGame and UserManager, so each result depends on what they
 * hold at call time.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.http.response.ActivationNumResponse;
import com.calvira.sdk.http.response.AreaCodeResponse;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.http.response.GameActivationCodeResponse;
import com.calvira.sdk.http.response.ShareInfoResponse;
import com.calvira.sdk.http.response.UserGameRoleResponse;
import com.calvira.sdk.http.response.ValidVerifyCodeResponse;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.http.response.login.CheckRegisterLimitResponse;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.http.response.login.RegisterResponse;
import com.calvira.sdk.http.response.update.BindPhoneResponse;
import com.calvira.sdk.http.response.update.CertificationResponse;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.http.response.update.UpdateVisitorResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckRoot;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.NetworkUtil;
import com.calvira.sdk.util.common.TelephoneUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Every member is static, so one base URL and one set of endpoints serve the whole process.
 */
public class ApiClient {

    /**
     * configure treats null as the sign that no base URL has been set yet.
     */
    public static String baseUrl;

    //地址
    public static String newPayViewUrl;
    /**
     * Other classes can read the public endpoint fields directly; the private ones are reached
     * only through the methods below. setBaseUrl rebuilds all of them together.
     */
    public static String verifyCodeUrl;
    public static String validVerCodeUrl;
    public static String validVerCodeNewUrl;
    public static String userDeviceUrl;
    public static String userCoinUrl;
    public static String serverGameRoleUrl;
    public static String giftListUrl;
    public static String myGiftListUrl;
    public static String receiveGiftUrl;
    public static String desIdCardUpdateUrl;
    public static String validRealNameAuthUrl;
    public static String bindingPhoneUrl;
    public static String feedbackUrl;
    public static String gameShareConfigUrl;
    public static String callbackShareConfigUrl;
    public static String shareUsersUrl;
    private static String payStatusUrl;
    private static String loginUrl;
    private static String yiDunLoginUrl;
    private static String yiDongLoginUrl;
    private static String registerUrl;
    private static String checkRegisterLimitUrl;
    private static String updatePwdByNameUrl;
    private static String checkGameActivationCodeUrl;
    private static String activationNumUrl;
    private static String deviceActiveUrl;
    private static String isUserUrl;
    private static String submitUserGameRoleUrl;
    private static String serviceSwitchUrl;
    private static String onlineTimeUrl;
    private static String onlineTimeHeartUrl;
    private static String areaCodeUrl;
    private static String webGameConfigUrl;
    private static String updateVisitorUrl;
    /**
     * Logs request URLs and Base64 forms of the replies, plus account, game-role and bind-phone
     * results.
     */
    private static Logger logger = Logger.getLogger(ApiClient.class);

    /**
     * Each endpoint is the given base plus a fixed path, so a later call replaces every endpoint
     * at once. Example: a base ending in /api gives a loginUrl ending in /api/web/login.jhtml.
     */
    public static void setBaseUrl(String baseUrl_) {
        baseUrl = baseUrl_;
        loginUrl = baseUrl + "/web/login.jhtml";
        registerUrl = baseUrl + "/web/reg.jhtml";
        verifyCodeUrl = baseUrl + "/web/getVerifyCode.jhtml";
        userDeviceUrl = baseUrl + "/web/getUserDevice.jhtml";
        userCoinUrl = baseUrl + "/web/getUserCoin.jhtml";
        serverGameRoleUrl = baseUrl + "/web/getServerGameRoleInfo.jhtml";
        giftListUrl = baseUrl + "/web/giftList.jhtml";
        myGiftListUrl = baseUrl + "/web/myGiftList.jhtml";
        receiveGiftUrl = baseUrl + "/web/receiveGift.jhtml";
        String checkActivationCodeUrl = baseUrl + "/web/confirmActCode.jhtml";
        checkRegisterLimitUrl = baseUrl + "/web/checkRegisterLimit.jhtml";
        validVerCodeUrl = baseUrl + "/web/validVerCode.jhtml";
        validVerCodeNewUrl = baseUrl + "/web/validVerCodeNew.jhtml";
        String updatePwdUrl = baseUrl + "/web/updatePwd.jhtml";
        updatePwdByNameUrl = baseUrl + "/web/updatePwdByName.jhtml";
        String getAdvByPCodeUrl = baseUrl + "/web/getAdvByPCode.jhtml";
        submitUserGameRoleUrl = baseUrl + "/web/submitUserGameRole.jhtml";
        String getCertificationInfoUrl = baseUrl + "/web/getCertificationInfo.jhtml";
        String setCertificationInfoUrl = baseUrl + "/web/setCertificationInfo.jhtml";
        desIdCardUpdateUrl = baseUrl + "/web/desIdCardUpdate.jhtml";
        checkGameActivationCodeUrl = baseUrl + "/public/checkGameActivationCode";
        validRealNameAuthUrl = baseUrl + "/web/validRealNameAuth.jhtml";
        String updateNormalPwdUrl = baseUrl + "/web/updateNormalPwd.jhtml";
        String binPhoneUrl = baseUrl + "/web/binPhone.jhtml";
        activationNumUrl = baseUrl + "/web/actNum.jhtml";
        deviceActiveUrl = baseUrl + "/public/deviceActive.jhtml";
        updateVisitorUrl = baseUrl + "/web/updateVisitor.jhtml";
        bindingPhoneUrl = baseUrl + "/web/bindingPhone.jhtml";
        webGameConfigUrl = baseUrl + "/web/webGameConfig.jhtml";
        serviceSwitchUrl = baseUrl + "/public/serviceSwitch.jhtml";
        String checkActionCodeUrl = baseUrl + "/public/checkActionCode.jhtml";
        String getOrderWeixinStatusUrl = baseUrl + "/gateway/getOrderWeixinStatus.jhtml";
        onlineTimeUrl = baseUrl + "/public/onlineTimeRequest.jhtml";
        feedbackUrl = baseUrl + "/public/userFeedBackLog.jhtml";
        onlineTimeHeartUrl = baseUrl + "/public/onlineTimeHeartRequest.jhtml";
        isUserUrl = baseUrl + "/web/isUser.jhtml";
        areaCodeUrl = baseUrl + "/public/getAreaCode.jhtml";
        yiDunLoginUrl = baseUrl + "/web/yiDunLogin.jhtml";
        yiDongLoginUrl = baseUrl + "/web/yiDongLogin.jhtml";
        String smsLoginUrl = baseUrl + "/web/smsLogin.jhtml";
        newPayViewUrl = baseUrl + "/web/newPayView.jhtml";
        payStatusUrl = baseUrl + "/gateway/getOrderPayStatusV2.jhtml";
        gameShareConfigUrl = baseUrl + "/web/gameShareCfg.jhtml";
        shareUsersUrl = baseUrl+ "/web/shareUsers.jhtml";
        callbackShareConfigUrl = baseUrl+ "/web/callbackShareCfg.jhtml";
    }

    /**
     * Sets the base URL from the setting shipped in assets/xjsdk.properties (key base_url), unless
     * one is set already.
     */
    public static void configure(Context context) {
        // An explicit setBaseUrl made earlier wins over the packaged setting, and repeat calls
        // return at once.
        if (baseUrl != null) {
            return;
        }
        Properties properties = new Properties();
        // try-with-resources closes the asset stream whether load succeeds or throws.
        try (InputStream in = context.getAssets().open("xjsdk.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged. baseUrl stays null, so a later
            // configure call tries again.
            logger.error("xjsdk.properties", e);
            return;
        }
        // Properties.getProperty returns null when base_url is absent from the file.
        setBaseUrl(properties.getProperty("base_url"));
    }

    /**
     * 易盾登录接口
     */
    public static LoginResponse yiDunLogin(Context context, LoginRequest param) throws Exception {
        // Shares all request preparation with loginWithUrl and differs only in the endpoint.
        return loginWithUrl(yiDunLoginUrl, context, param);
    }


    /**
     * 获取付费状态
     */
    public static BaseResponse getPayStatus(DeviceSessionInfo gameToPayPageInfo, Context context) throws Exception {
        fillCommonParams(gameToPayPageInfo, context);
        // Sent as a single attempt, like almost every call here. The reply is read only as the
        // generic BaseResponse.
        return postRequestRetry(payStatusUrl, gameToPayPageInfo, BaseResponse.class, false);
    }


    /**
     * 上报用户游戏时间
     */
    public static BaseResponse reportOnlineTime(DeviceSessionInfo onlineTimeRequest, Context context) throws Exception {
        fillCommonParams(onlineTimeRequest, context);

        // After fillCommonParams these fields hold the signed-in user's values if UserManager has
        // one, otherwise what the caller set. TextUtils.isEmpty treats null and "" alike, and each
        // still-empty field falls back to SdkConstants. Example: with no current user and no
        // caller token, SdkConstants.token is sent.
        if (TextUtils.isEmpty(onlineTimeRequest.getLoginName())) {
            onlineTimeRequest.setLoginName(SdkConstants.loginName);
        }
        if (TextUtils.isEmpty(onlineTimeRequest.getUserNo())) {
            onlineTimeRequest.setUserNo(SdkConstants.userNo);
        }
        if (TextUtils.isEmpty(onlineTimeRequest.getToken())) {
            onlineTimeRequest.setToken(SdkConstants.token);
        }
        BaseResponse baseResponse = postRequestRetry(onlineTimeUrl, onlineTimeRequest, BaseResponse.class, false);
        logger.info("   onlineTime1： resul。。。   " + baseResponse);
        return baseResponse;
    }

    /**
     * Always asks for the device identifiers, which privacy mode can still suppress.
     * getServiceConfig is the only caller here that calls fillParams with false instead.
     */
    public static void fillCommonParams(DeviceSessionInfo formData, Context context) {
        fillParams(formData, context, true);
    }

    /**
     * 查询分享用户
     */
    public static BaseResponse getShareUsers(DeviceSessionInfo getShareUserRequest, Context context) throws Exception {
        fillCommonParams(getShareUserRequest, context);
        return postRequestRetry(shareUsersUrl, getShareUserRequest, BaseResponse.class, false);
    }

    /**
     * 获取Web游戏配置
     */
    public static WebGameConfigResponse getWebGameConfig(DeviceSessionInfo gameConfigRequest, Context context) throws Exception {
        fillCommonParams(gameConfigRequest, context);
        // postRequest equals postRequestRetry with retry false, so the two spellings used in this
        // class send identically.
        return postRequest(webGameConfigUrl, gameConfigRequest, WebGameConfigResponse.class);
    }

    /**
     * 获取游戏分享配置
     */
    public static ShareInfoResponse getGameShareConfig(DeviceSessionInfo gameShareConfigRequest, Context context) throws Exception {
        fillCommonParams(gameShareConfigRequest, context);
        return postRequestRetry(gameShareConfigUrl, gameShareConfigRequest, ShareInfoResponse.class, false);
    }

    /**
     * 验证验证码(新)
     */
    public static ValidVerifyCodeResponse validVerifyCodeNew(ValidVerifyCodeRequest validVerifyCodeRequest, Context context) throws Exception {
        fillCommonParams(validVerifyCodeRequest, context);
        return postRequestRetry(validVerCodeNewUrl, validVerifyCodeRequest, ValidVerifyCodeResponse.class, false);
    }


    /**
     * 获取区域编码
     */
    public static AreaCodeResponse getAreaCode(DeviceSessionInfo areaCodeRequest, Context context) throws BaseXJException {
        fillCommonParams(areaCodeRequest, context);
        // fillCommonParams has already set pid and introduction from these same SdkConstants
        // fields, so these two calls write the same values again.
        areaCodeRequest.setPid(SdkConstants.pid);
        areaCodeRequest.setIntroduction(SdkConstants.sourceId);
        return postRequest(areaCodeUrl, areaCodeRequest, AreaCodeResponse.class);
    }


    /**
     * Writes the fields every request shares and overwrites whatever the caller put there. A
     * caller that must keep one of them, as checkRegisterLimit and register do with loginName, has
     * to save it first and set it again afterwards.
     */
    private static void fillParams(DeviceSessionInfo deviceSessionInfo, Context context, boolean isForceParam) {
        LogUtil.debug("HTTP - API", "getOaid ==> Param:" + SdkConstants.oaid);
        deviceSessionInfo.setPid(SdkConstants.pid);
        deviceSessionInfo.setSvnVersion(SdkConstants.getSvnVersion(context));
        deviceSessionInfo.setIntroduction(SdkConstants.sourceId);
        deviceSessionInfo.setPlatform("安卓");
        deviceSessionInfo.setVersionCode(TelephoneUtil.getSystemVersion());
        deviceSessionInfo.setSdkVersion(XJGame.getSDKVersion());
        deviceSessionInfo.setSystemId(SdkConstants.systemId);
        deviceSessionInfo.setUnionPid(SdkConstants.unionPid);
        deviceSessionInfo.setGameVersionCode(SdkConstants.gameVersionCode);
        UserInfo userInfo = UserManager.getCurrentUser();
        // With no signed-in user these three fields keep the caller's values. reportOnlineTime and
        // getOnlineTimeHeart rely on that before applying their own fallbacks.
        if (userInfo != null) {
            deviceSessionInfo.setLoginName(userInfo.getLoginName());
            deviceSessionInfo.setUserNo(userInfo.getUserNo());
            deviceSessionInfo.setToken(userInfo.getToken());
        }
        deviceSessionInfo.setIsLightsensing(SdkConstants.lightSensing);
        // The boolean is sent as a string code: true becomes "100" and false becomes "101".
        deviceSessionInfo.setIsSimulator(SdkConstants.isSimulator ? "100" : "101");
        deviceSessionInfo.setIsCall(SdkConstants.isCall);
        deviceSessionInfo.setIsMessage(SdkConstants.isMessage);
        logger.info("   必传参数[  " + SdkConstants.pid + ";" + SdkConstants.oaid + ";" + SdkConstants.sourceId + ";" + TelephoneUtil.getSystemVersion() + ";" + XJGame.getSDKVersion() + " ]");
        //设备标识只在需要时且未被禁用时加入
        if (!SdkConstants.isPrivacyMode() && isForceParam) {
            deviceSessionInfo.setIdfa(SdkConstants.idfa);
            deviceSessionInfo.setImei(SdkConstants.imei);
            deviceSessionInfo.setMac(SdkConstants.mac);
            deviceSessionInfo.setDevicemodel(TelephoneUtil.getDeviceModel());
            deviceSessionInfo.setOaid(SdkConstants.oaid);
        }
    }


    /**
     * A single attempt. The retry flag matters only to HttpUtil.postForm.
     */
    private static <T> T postRequest(String url, DeviceSessionInfo param, Class<T> resultClass) throws BaseXJException {
        return postRequestRetry(url, param, resultClass, false);
    }

    /**
     * Every request in this class goes through here. It runs the environment checks, then encodes
     * and posts the request, then converts the reply to resultClass. BaseXJException is the only
     * checked exception it declares.
     */
    private static <T> T postRequestRetry(String url, DeviceSessionInfo param, Class<T> resultClass, boolean retry) throws BaseXJException {
        // Both checks run before serialization, so a blocked request never reaches the network.
        // Each check needs its SdkConstants switch to equal "100" and a positive device test. The
        // tips dialog opens on the activity currently on ActivityStack, and the caller receives
        // BaseXJException.
        if ("100".equals(SdkConstants.rootCheckSwitch) && CheckRoot.isDeviceRooted()) {
            DialogManager.getInstance().showVpnTipsDialog(ActivityStack.getInstance().getActivity(), SdkConstants.rootTipsMessage, "离开游戏");
            throw new BaseXJException("您的网络异常，请确认网络环境后再尝试");
        }
        // This check runs only once the root check has passed, so a rooted device with a VPN
        // active gets the root tips message.
        if ("100".equals(SdkConstants.vpnCheckSwitch) && NetworkUtil.hasStartVpn(ActivityStack.getInstance().getActivity())) {
            DialogManager.getInstance().showVpnTipsDialog(ActivityStack.getInstance().getActivity(), SdkConstants.vpnTipsMessage, "离开游戏");
            throw new BaseXJException("您的网络异常，请确认网络环境后再尝试");
        }
        // The whole request becomes JSON, then Base64. The single form field rBody carries it, and
        // the map is sized for that one entry.
        String jsonObj = ConvertUtil.objToString(param);
        LogManager.getLogger(false).d(" => doPost start ", "url:" + url);
        jsonObj = Base64Encoder.encode(jsonObj);
        Map<String, String> requestParam = new HashMap<String, String>(1);
        requestParam.put("rBody", jsonObj);
        logger.info(  "request(isRetry) url：[" + url + " ]");
        String jsonData = HttpUtil.postForm(url, requestParam, retry);
        // This logger records the reply only in Base64 form; the debug logger below prints it as
        // received.
        logger.info(  "request(isRetry) result：[" + Base64Encoder.encode(jsonData) + " ]");
        LogManager.getLogger(false).d(" => doPost  result ", "url:" + url + " response json:" + jsonData);
        // The cast is unchecked, so the object dataSwitch returns is only checked against T where
        // the caller assigns it. A mismatch throws ClassCastException there.
        return (T) ConvertUtil.dataSwitch(jsonData, resultClass);
    }

    /**
     * Fills the request exactly as register does but posts it to checkRegisterLimitUrl.
     */
    public static CheckRegisterLimitResponse checkRegisterLimit(Context mContext, CheckRegisterLimitRequest param) throws Exception {
        // fillCommonParams overwrites loginName with the signed-in user's name when there is one.
        // Saving the name first and restoring it keeps the name the caller supplied.
        String loginName = param.getLoginName();
        fillCommonParams(param, mContext);
        param.setLoginName(loginName);
        param.setGameVersion(SdkConstants.gameVersion);
        param.setGuid(XJGame.guid);
        param.setSourceid(SdkConstants.sourceId);
        param.setSdkVersion(XJGame.getSDKVersion());
        param.setProcessID(TelephoneUtil.getProcessId(mContext));
        // The password sent in loginPwd is Base64 of the MD5 of ywPwd. The call reads ywPwd but
        // does not change it.
        param.setLoginPwd(Base64Encoder.encode(Md5Utils.md5(param.getYwPwd())));
        param.setPlatform("安卓");
        // The device model is set here even in privacy mode, where fillParams leaves it out.
        param.setDevicemodel(TelephoneUtil.getDeviceModel());
        // overseaIpStatus is sent only when SdkConstants holds a non-empty value; otherwise the
        // request keeps what it already had.
        if (!TextUtils.isEmpty(SdkConstants.overseaIpStatus)) {
            param.setOverseaIpStatus(SdkConstants.overseaIpStatus);
        }
        return postRequestRetry(checkRegisterLimitUrl, param, CheckRegisterLimitResponse.class, false);
    }

    public static RegisterResponse register(Context mContext, RegisterRequest param) throws Exception {
        // As in checkRegisterLimit, the caller's loginName is saved before fillCommonParams can
        // replace it with the signed-in user's name.
        String loginName = param.getLoginName();
        fillCommonParams(param, mContext);
        param.setLoginName(loginName);
        param.setGameVersion(SdkConstants.gameVersion);
        param.setGuid(XJGame.guid);
        param.setSourceid(SdkConstants.sourceId);
        param.setSdkVersion(XJGame.getSDKVersion());
        param.setProcessID(TelephoneUtil.getProcessId(mContext));
        // Same password encoding as checkRegisterLimit: Base64 of the MD5 of ywPwd, written to
        // loginPwd.
        param.setLoginPwd(Base64Encoder.encode(Md5Utils.md5(param.getYwPwd())));
        param.setPlatform("安卓");
        param.setDevicemodel(TelephoneUtil.getDeviceModel());
        if (!TextUtils.isEmpty(SdkConstants.overseaIpStatus)) {
            param.setOverseaIpStatus(SdkConstants.overseaIpStatus);
        }
        RegisterResponse resultWrapper = postRequestRetry(registerUrl, param, RegisterResponse.class, false);
        logger.info(LogTags.ACCOUNT + "resultWrapper " + resultWrapper);
        return resultWrapper;
    }

    public static LoginResponse login(Context mContext, LoginRequest param) throws Exception {
        fillCommonParams(param, mContext);
        param.setGameVersion(SdkConstants.gameVersion);
        param.setGuid(XJGame.guid);
        // The plain password and ymPwd are saved so the caller's object can be put back after the
        // post. ymPwd is blanked so the sent request carries an empty value.
        String loginPwd = param.getLoginPwd();
        param.setLoginPwd(Base64Encoder.encode(Md5Utils.md5(param.getLoginPwd())));
        String ymPwd = param.getYmPwd();
        param.setYmPwd("");
        param.setSdkVersion(XJGame.getSDKVersion());
        param.setDevicemodel(TelephoneUtil.getDeviceModel());
        param.setVersionCode(TelephoneUtil.getSystemVersion());
        param.setProcessId(TelephoneUtil.getProcessId(mContext));
        if (!TextUtils.isEmpty(SdkConstants.overseaIpStatus)) {
            param.setOverseaIpStatus(SdkConstants.overseaIpStatus);
        }
        // The restore runs only when the post returns normally. If it throws, param keeps the
        // Base64 MD5 password and the empty ymPwd.
        LoginResponse resultWrapper = postRequestRetry(loginUrl, param, LoginResponse.class, false);
        param.setYmPwd(ymPwd);
        param.setLoginPwd(loginPwd);
        logger.info(LogTags.ACCOUNT + "resultWrapper " + resultWrapper);
        return resultWrapper;
    }

    /**
     * 易动登录接口
     */
    public static LoginResponse yiDongLogin(Context mContext, LoginRequest param) throws BaseXJException {
        fillCommonParams(param, mContext);
        param.setGameVersion(SdkConstants.gameVersion);
        param.setGuid(XJGame.guid);
        param.setLoginPwd(Base64Encoder.encode(Md5Utils.md5(param.getLoginPwd())));
        param.setSdkVersion(XJGame.getSDKVersion());
        param.setVersionCode(TelephoneUtil.getSystemVersion());
        param.setProcessId(TelephoneUtil.getProcessId(mContext));
        if (!TextUtils.isEmpty(SdkConstants.overseaIpStatus)) {
            param.setOverseaIpStatus(SdkConstants.overseaIpStatus);
        }
        LoginResponse resultWrapper = postRequest(yiDongLoginUrl, param, LoginResponse.class);
        logger.info(LogTags.ACCOUNT + "resultWrapper " + resultWrapper);
        return resultWrapper;
    }

    /**
     * Restores the plain password after a successful post so the caller can reuse param; on an
     * exception the encoded value stays. Unlike login, it leaves ymPwd as the caller set it.
     */
    private static LoginResponse loginWithUrl(String url, Context mContext, LoginRequest param) throws BaseXJException {
        fillCommonParams(param, mContext);
        param.setGameVersion(SdkConstants.gameVersion);
        param.setGuid(XJGame.guid);
        String loginPwd = param.getLoginPwd();
        param.setLoginPwd(Base64Encoder.encode(Md5Utils.md5(param.getLoginPwd())));
        param.setSdkVersion(XJGame.getSDKVersion());
        param.setVersionCode(TelephoneUtil.getSystemVersion());
        param.setProcessId(TelephoneUtil.getProcessId(mContext));
        if (!TextUtils.isEmpty(SdkConstants.overseaIpStatus)) {
            param.setOverseaIpStatus(SdkConstants.overseaIpStatus);
        }
        LoginResponse resultWrapper = postRequest(url, param, LoginResponse.class);
        param.setLoginPwd(loginPwd);
        logger.info(LogTags.ACCOUNT + "resultWrapper " + resultWrapper);
        return resultWrapper;
    }

    public static VerifyCodeResponse getVerifyCode(VerifyCodeRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        UserManager.getCurrentUser();
        // Apart from the shared fields, the request is sent as the caller built it.
        return postRequest(verifyCodeUrl, param, VerifyCodeResponse.class);
    }

    public static ValidVerifyCodeResponse validVerifyCode(ValidVerifyCodeRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        return postRequestRetry(validVerCodeUrl, param, ValidVerifyCodeResponse.class, false);
    }

    /**
     * Passwords here are plain MD5 digests, without the Base64 step the login and register calls
     * add.
     */
    public static UpdatePwdResponse updatePwd(UpdatePwdRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        // An empty current password is sent as given rather than hashed; the new password is
        // always hashed.
        if (!TextUtils.isEmpty(param.getLoginPwd())) {
            param.setLoginPwd(Md5Utils.md5(param.getLoginPwd()));
        }
        param.setNewLoginPwd(Md5Utils.md5(param.getNewLoginPwd()));
        return postRequestRetry(updatePwdByNameUrl, param, UpdatePwdResponse.class, false);
    }

    public static CertificationResponse submitCertification(CertificationRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        return postRequestRetry(desIdCardUpdateUrl, param, CertificationResponse.class, false);
    }

    public static GameActivationCodeResponse checkGameActivationCode(GameActivationCodeRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        return postRequestRetry(checkGameActivationCodeUrl, param, GameActivationCodeResponse.class, false);
    }

    /**
     * The device model, phone, system version and ip are set here directly, so they are sent even
     * in privacy mode. The system version is converted to a string for this request type.
     */
    public static ActivationNumResponse getActivationNum(Context mContext, ActivationNumRequest param) throws Exception {
        fillCommonParams(param, mContext);
        param.setDevicemodel(TelephoneUtil.getDeviceModel());
        param.setPhone(SdkConstants.phone);
        param.setSystemversion(String.valueOf(TelephoneUtil.getSystemVersion()));
        param.setIp(SdkConstants.ip);
        return postRequestRetry(activationNumUrl, param, ActivationNumResponse.class, false);
    }

    /**
     * Prepares the same extra fields as getActivationNum but posts to deviceActiveUrl. The reply
     * is read into the same ActivationNumResponse type.
     */
    public static ActivationNumResponse deviceActive(Context mContext, DeviceActiveRequest param) throws Exception {
        fillCommonParams(param, mContext);
        param.setDevicemodel(TelephoneUtil.getDeviceModel());
        param.setPhone(SdkConstants.phone);
        param.setSystemversion(String.valueOf(TelephoneUtil.getSystemVersion()));
        param.setIp(SdkConstants.ip);
        return postRequestRetry(deviceActiveUrl, param, ActivationNumResponse.class, false);
    }

    /**
     * Sends only the shared fields. A login name set by the caller is replaced whenever a user is
     * signed in.
     */
    public static LoginResponse isUser(LoginRequest param, Context mContext) throws BaseXJException {
        fillCommonParams(param, mContext);
        return postRequest(isUserUrl, param, LoginResponse.class);
    }

    /**
     * 获取服务开关配置
     */
    public static ConfigResponse getServiceConfig(DeviceSessionInfo serviceConfigRequest, Context context) throws Exception {
        // isForceParam is false, so this is the one request here that never carries device
        // identifiers, whatever the privacy mode.
        fillParams(serviceConfigRequest, context, false);
        return postRequest(serviceSwitchUrl, serviceConfigRequest, ConfigResponse.class);
    }

    public static UserGameRoleResponse submitUserGameRole(UserGameRoleRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        // The reply is logged under the game-role tag before it is returned unchanged.
        UserGameRoleResponse resultWrapper = postRequestRetry(submitUserGameRoleUrl, param, UserGameRoleResponse.class, false);
        logger.info(  LogTags.GAME_ROLE + ":resultWrapper " + resultWrapper);
        return resultWrapper;
    }

    /**
     * 回调分享结果
     */
    public static BaseResponse shareGame(XJShareRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        // Posts the share result to callbackShareConfigUrl, not to gameShareConfigUrl, which
        // getGameShareConfig uses to fetch share settings.
        return postRequestRetry(callbackShareConfigUrl, param, BaseResponse.class, false);
    }

    /**
     * 上报用户游戏时间心跳
     */
    public static BaseResponse getOnlineTimeHeart(Context context, DeviceSessionInfo onlineTimeHeartRequest) throws Exception {
        // Uses the same identity fallback as reportOnlineTime: the signed-in user first, then the
        // caller's values, then SdkConstants for any field still empty.
        fillCommonParams(onlineTimeHeartRequest, context);
        if (TextUtils.isEmpty(onlineTimeHeartRequest.getLoginName())) {
            onlineTimeHeartRequest.setLoginName(SdkConstants.loginName);
        }
        if (TextUtils.isEmpty(onlineTimeHeartRequest.getUserNo())) {
            onlineTimeHeartRequest.setUserNo(SdkConstants.userNo);
        }
        if (TextUtils.isEmpty(onlineTimeHeartRequest.getToken())) {
            onlineTimeHeartRequest.setToken(SdkConstants.token);
        }
        // Unlike reportOnlineTime this uses postRequest, which is the same single attempt.
        BaseResponse baseResponse = postRequest(onlineTimeHeartUrl, onlineTimeHeartRequest, BaseResponse.class);
        logger.info(  "   onlineTimeHeart： resul。。。   " + baseResponse);
        return baseResponse;
    }

    public static BindPhoneResponse bindPhone(BindPhoneRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        // The reply is logged under the bind-phone tag before it is returned unchanged.
        BindPhoneResponse resultWrapper = postRequestRetry(bindingPhoneUrl, param, BindPhoneResponse.class, false);
        logger.info(  LogTags.BIND_PHONE + ":resultWrapper " + resultWrapper);
        return resultWrapper;
    }

    public static UpdateVisitorResponse updateVisitor(UpdateVisitorRequest param, Context mContext) throws Exception {
        fillCommonParams(param, mContext);
        // Sends only the shared fields plus whatever the caller set on the visitor update request.
        return postRequest(updateVisitorUrl, param, UpdateVisitorResponse.class);
    }
}
