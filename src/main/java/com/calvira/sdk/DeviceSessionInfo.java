package com.calvira.sdk;

import java.io.Serializable;

import com.calvira.sdk.constant.SdkConstants;

/**
 * Serializable snapshot of session, device and user fields. Every value, flags such as isSimulator
 * and isCall included, is kept as a String.
 */
public class DeviceSessionInfo implements Serializable {

    /**
     * Keep this value fixed so that instances serialized earlier still deserialize. Changing it
     * makes them unreadable.
     */
    private static final long serialVersionUID = 4214237185724362537L;
    /**
     * 登录名
     */
    private String loginName;
    /**
     * 用户token
     */
    private String token;
    /**
     * 用户编号
     */
    private String userNo;
    private String processId;
    /**
     * 平台
     */
    private String platform;
    /**
     * PID
     */
    private String pid;
    private String introduction;
    /**
     * 游戏版本号
     */
    private String gameVersionCode;
    /**
     * SDK版本号
     */
    private String sdkVersion;
    /**
     * VersionCode
     */
    private String versionCode;
    /**
     * Svn版本
     */
    private String svnVersion;
    /**
     * OAID
     */
    private String oaid;
    /**
     * 设备MAC
     */
    private String mac;
    /**
     * 设备IMEI
     */
    private String imei;
    /**
     * 系统ID
     */
    private String systemId;
    /**
     * IDFA标识
     */
    private String idfa;
    /**
     * 游客标记
     */
    private String visitor;
    /**
     * 是否模拟器
     */
    private String isSimulator;
    /**
     * 是否支持拨号
     */
    private String isCall;
    /**
     * 是否支持短信
     */
    private String isMessage;
    /**
     * 是否支持光线传感器
     */
    private String isLightsensing;
    /**
     * 海外IP状态
     */
    private String overseaIpStatus;
    /**
     * 联运渠道代码
     */
    private String unionPid;
    /**
     * 设备型号
     */
    private String devicemodel;

    /**
     * 获取设备型号
     * @return 设备型号
     */
    public String getDevicemodel() {
        // All fields start null, and each getter returns null until its setter has run.
        return devicemodel;
    }
    /**
     * 获取游戏版本号
     * @return 游戏版本号
     */
    public String getGameVersionCode() {
        return gameVersionCode;
    }
    /**
     * 获取IDFA标识
     * @return IDFA标识
     */
    public String getIdfa() {
        return idfa;
    }
    /**
     * 获取设备IMEI
     * @return 设备IMEI
     */
    public String getImei() {
        return imei;
    }
    public String getIntroduction() {
        return introduction;
    }
    /**
     * 获取是否支持拨号
     * @return 是否支持拨号
     */
    public String getIsCall() {
        return isCall;
    }
    /**
     * 获取是否支持光线传感器
     * @return 是否支持光线传感器
     */
    public String getIsLightsensing() {
        return isLightsensing;
    }
    /**
     * 获取是否支持短信
     * @return 是否支持短信
     */
    public String getIsMessage() {
        return isMessage;
    }
    /**
     * 获取是否模拟器
     * @return 是否模拟器
     */
    public String getIsSimulator() {
        return isSimulator;
    }
    /**
     * 获取登录名
     * @return 登录名
     */
    public String getLoginName() {
        return loginName;
    }
    /**
     * 获取设备的MAC
     * @return 设备的MAC
     */
    public String getMac() {
        return mac;
    }
    /**
     * 获取OAID
     * @return OAID
     */
    public String getOaid() {
        return oaid;
    }
    /**
     * 获取海外IP状态
     * @return 海外IP状态
     */
    public String getOverseaIpStatus() {
        return overseaIpStatus;
    }
    /**
     * 获取PID
     * @return PID信息
     */
    public String getPid() {
        return pid;
    }
    /**
     * 获取平台
     * @return 平台
     */
    public String getPlatform() {
        return platform;
    }
    public String getProcessId() {
        return processId;
    }
    /**
     * 获取SDK版本
     * @return SDK版本
     */
    public String getSdkVersion() {
        return sdkVersion;
    }
    /**
     * 获取SVN版本
     * @return SVN版本
     */
    public String getSvnVersion() {
        return svnVersion;
    }
    /**
     * 获取系统ID
     * @return 系统ID
     */
    public String getSystemId() {
        return systemId;
    }
    /**
     * 获取用户Token
     * @return 用户Token
     */
    public String getToken() {
        return token;
    }
    /**
     * 获取联运渠道标志
     * @return 联运渠道标志
     */
    public String getUnionPid() {
        return unionPid;
    }
    /**
     * 获取用户编号
     * @return 用户编号
     */
    public String getUserNo() {
        return userNo;
    }
    /**
     * 获取版本VersionCode
     * @return VersionCode
     */
    public String getVersionCode() {
        return versionCode;
    }
    /**
     * 获取游客标记
     * @return 游客标记
     */
    public String getVisitor() {
        return visitor;
    }
    /**
     * 设置设备型号
     * @param devicemodel 设备型号
     */
    public void setDevicemodel(String devicemodel) {
        // Setters store their argument as given, with no check. Only setImei alters its input.
        this.devicemodel = devicemodel;
    }
    /**
     * 设置游戏版本号
     * @param gameVersionCode 游戏版本号
     */
    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }
    /**
     * 设置IDFA
     * @param idfa IDFA
     */
    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }
    /**
     * 设置IMEI，隐私模式下置空
     * @param imei IMEI
     */
    public void setImei(String imei) {
        // Privacy mode is checked at set time. In it any IMEI, null included, is stored as "",
        // while an IMEI stored before the mode was turned on is kept until set again.
        if (SdkConstants.isPrivacyMode()) {
            imei = "";
        }
        this.imei = imei;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    /**
     * 设置是否支持拨号
     * @param isCall 是否支持拨号
     */
    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }
    /**
     * 设置是否支持光线传感器
     * @param isLightsensing 是否支持光线传感器
     */
    public void setIsLightsensing(String isLightsensing) {
        this.isLightsensing = isLightsensing;
    }
    /**
     * 设置是否支持短信
     * @param isMessage 是否支持短信
     */
    public void setIsMessage(String isMessage) {
        this.isMessage = isMessage;
    }
    /**
     * 设置是否模拟器
     * @param isSimulator 是否模拟器
     */
    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }
    /**
     * 设置登录名
     * @param loginName 登录名
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    /**
     * 设置MAC地址
     * @param mac MAC地址
     */
    public void setMac(String mac) {
        // The MAC is stored as given even in privacy mode. Only the IMEI is blanked.
        this.mac = mac;
    }
    /**
     * 设置OAID
     * @param oaid OAID
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
    /**
     * 设置海外IP状态
     * @param overseaIpStatus 海外IP状态
     */
    public void setOverseaIpStatus(String overseaIpStatus) {
        this.overseaIpStatus = overseaIpStatus;
    }
    /**
     * 设置PID
     * @param pid PID
     */
    public void setPid(String pid) {
        this.pid = pid;
    }
    /**
     * 设置平台
     * @param platform 平台
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public void setProcessId(String processId) {
        this.processId = processId;
    }
    /**
     * 设置SDK版本
     * @param sdkVersion SDK版本
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    /**
     * 设置Svn版本
     * @param svnVersion Svn版本
     */
    public void setSvnVersion(String svnVersion) {
        this.svnVersion = svnVersion;
    }
    /**
     * 设置系统ID
     * @param systemId 系统ID
     */
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
    /**
     * 设置用户Token
     * @param token 用户Token
     */
    public void setToken(String token) {
        this.token = token;
    }
    /**
     * 设置联运渠道标志
     * @param unionPid 联运渠道标志
     */
    public void setUnionPid(String unionPid) {
        this.unionPid = unionPid;
    }
    /**
     * 设置用户编号
     * @param userNo 用户编号
     */
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
    /**
     * 设置版本VersionCode
     * @param versionCode VersionCode
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
    /**
     * 设置游客标记
     * @param visitor 游客标记
     */
    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }
}
