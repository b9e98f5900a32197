/*
 * Implements ICoreDataService as a stateless facade that forwards each call to shared singletons.
 * Logging, user and session ids, versions, config, context and cloud flags come from
 * CommonCoreData.getInstance(). Attribution values such as the ticket id, package channel, trace
 * id and apk attribution come from AttributionInfo. Feature switches come from
 * FeatureSwitches.INSTANCE and debug mode from DebugModeSwitch. The only logic computed here is
 * the osdkType resolution in getOsdkType, which isDouyinChannel and isOmnichannel classify.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.core

import android.app.Activity
import android.content.Context
import android.util.Pair

import com.bytedance.ttgame.tob.common.host.api.config.InitConfig
import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig
import com.bytedance.ttgame.tob.common.host.base.api.core.DygameLogExtra
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService

import jaldalix.common.host.AttributionInfo
import jaldalix.common.host.DebugModeSwitch
import jaldalix.common.host.FeatureSwitches

import org.json.JSONObject

/******
 * CoreData相关能力类
 */
class CoreDataService : ICoreDataService {
    /******
     * 发送数据日志
     *
     * @param event 事件名
     * @param eventParams 事件参数
     */
    override fun sendLog(event: String?, eventParams: JSONObject?) {
        // Event name and params are passed through unchanged, including nulls, so any validation
        // or prefixing is decided by CommonCoreData.
        CommonCoreData.getInstance().sendLog(event, eventParams)
    }

    /******
     * 发送数据日志
     *
     * @param event 事件名
     * @param eventParams 事件参数
     * @param addPrefix 是否添加事件前缀
     */
    override fun sendLog(addPrefix: Boolean, event: String?, eventParams: JSONObject?) {
        // Same forwarding as the two-argument sendLog, with the addPrefix flag passed through so
        // CommonCoreData decides whether the event name gets a prefix.
        CommonCoreData.getInstance().sendLog(addPrefix, event, eventParams)
    }

    /******
     * 发送数据日志
     *
     * @param event 事件名
     * @param eventParams 事件参数
     * @param asyn 是否异步
     */
    override fun sendLogWithCache(event: String?, eventParams: JSONObject?, asyn: Boolean) {
        // The asyn flag is forwarded as given, so whether the cached send runs asynchronously is
        // decided entirely by CommonCoreData.
        CommonCoreData.getInstance().sendLogWithCache(event, eventParams, asyn)
    }

    /******
     * 获取公参 components
     */
    override fun getComponents(): String {
        return CommonCoreData.getInstance().getComponents()
    }

    /******
     * 获取唯一id
     */
    override fun getUserUniqueId(): String {
        // Read as a Kotlin property on CommonCoreData, paired with the setter below that writes
        // the same property.
        return CommonCoreData.getInstance().userUniqueId
    }

    /******
     * 设置唯一id
     */
    override fun setUserUniqueId(userUniqueId: String?) {
        CommonCoreData.getInstance().userUniqueId = userUniqueId
    }

    /**
     * setCloudTest and isCloudTest form a pair that writes and reads the same CommonCoreData flag,
     * with no state kept in this class.
     */
    override fun setCloudTest(cloudTest: Boolean) {
        CommonCoreData.getInstance().setCloudTest(cloudTest)
    }

    override fun isCloudTest(): Boolean {
        return CommonCoreData.getInstance().isCloudTest()
    }

    /******
     * 是否为抖音渠道
     */
    override fun isDouyinChannel(): Boolean {
        // osdkType here is Kotlin property syntax for getOsdkType(), so both the configured value
        // and the unionMode fallback are classified. For example, an empty configured osdkType
        // with unionMode 2 resolves to "Android_Official" and returns true, while unionMode 5
        // gives "Android_Else" and returns false.
        return osdkType == "Android_Merge"
                || osdkType == "Android_GameId" || osdkType == "Android_Official"
    }


    /******
    是否全渠道
     */
    override fun isOmnichannel(): Boolean {
        // The getOsdkType fallback never produces either Omnichannel value, so this is true only
        // when the config sets osdkType explicitly.
        return osdkType == "Omnichannel_DataLink"
                || osdkType == "Omnichannel_ActivityLink"
    }

    /******
     * 获取插件版本
     */
    override fun getPluginVersion(): Pair<String, Int> {
        return CommonCoreData.getInstance().getPluginVersion()
    }

    /******
     * 获取插件SDK Host版本
     */
    override fun getHostVersion(): Pair<String, Int> {
        return CommonCoreData.getInstance().getHostVersion()
    }

    /******
     * 获取Host 和所有插件的版本
     */
    override fun getAllPluginVersion(): Map<String, Int> {
        return CommonCoreData.getInstance().getAllPluginVersion()
    }

    /******
     * 是否为插件SDK的形式
     */
    override fun isPluginSdk(): Boolean {
        return CommonCoreData.getInstance().isPluginSdk()
    }

    /******
     * 获取App Context
     */
    override fun getAppContext(): Context {
        return CommonCoreData.getInstance().getAppContext()
    }

    /******
     * 获取当前游戏Activity
     */
    override fun getGameActivity(): Activity? {
        return CommonCoreData.getInstance().getGameActivity()
    }

    /******
     * 获取session_value
     */
    override fun getSessionValue(): String? {
        return CommonCoreData.getInstance().getSessionValue()
    }

    /******
     * 获取配置信息
     */
    override fun getConfig(): CommonConfig {
        return CommonCoreData.getInstance().getConfig()
    }

    /******
     * 获取初始化配置信息
     */
    override fun getInitConfig(): InitConfig? {
        return CommonCoreData.getInstance().getInitConfig()
    }

    /******
     * 获取ticket_id
     */
    override fun getTicketId(): String {
        // Comes from AttributionInfo rather than CommonCoreData, as do the other attribution
        // getters below.
        return AttributionInfo.getTicketId()
    }

    /******
     * 获取userId
     */
    override fun getUserId(): String? {
        return CommonCoreData.getInstance().getUserId()
    }

    /******
     * 设置userId
     */
    override fun setUserId(userId: String?) {
        CommonCoreData.getInstance().setUserId(userId)
    }

    /******
     * 获取launchId
     */
    override fun getLaunchId(): String {
        return CommonCoreData.getInstance().getLaunchId()
    }

    /******
     * 获取广告归因信息
     */
    override fun getAdAttribution(): HashMap<String, Any> {
        return AttributionInfo.getAdAttribution()
    }

    /******
     * 获取是否支持分享
     */
    override fun getShareSwitch(): Boolean {
        // Each switch getter calls refresh() on the shared FeatureSwitches instance before
        // reading, so this class never holds a switch value between calls.
        return FeatureSwitches.INSTANCE.refresh().shareSwitch
    }

    /******
     * 获取是否支持抖音授权
     */
    override fun getAwemeAuthSwitch(): Boolean {
        return FeatureSwitches.INSTANCE.refresh().awemeAuthSwitch
    }

    /******
     * 获取是否开放录屏
     */
    override fun getScreenSwitch(): Boolean {
        // appContext resolves to getAppContext(), which is passed in because this switch is
        // evaluated against a Context rather than read as a plain field.
        return FeatureSwitches.INSTANCE.refresh().isScreenRecordOn(appContext)
    }

    /******
     * 获取广告功能开关
     */
    override fun getAdFeatureSwitch(): Boolean {
        return FeatureSwitches.INSTANCE.refresh().adFeatureSwitch
    }

    /******
     * 获取是否开放视频编辑
     */
    override fun getVideoEditSwitch(): Boolean {
        return FeatureSwitches.INSTANCE.refresh().isVideoEditOn(appContext)
    }


    /******
     * 获取安装随机id
     */
    override fun getInstallRandomId(): Long {
        return CommonCoreData.getInstance().getInstallRandomId()
    }

    /******
     * 获取unionmode
     */
    override fun getUnionMode(): Int {
        return CommonCoreData.getInstance().getUnionMode()
    }

    /******
     * 获取OsdkType
     */
    override fun getOsdkType(): String {
        // The config is fetched once here and handled with a safe call, so a null result skips
        // straight to the unionMode fallback.
        val commonConfig = CommonCoreData.getInstance().getConfig()
        commonConfig?.run {
            // Inside run, osdkType is the CommonConfig field. A non-null, non-empty value returns
            // from getOsdkType directly as a non-local return.
            if (osdkType != null && osdkType.isNotEmpty()) {
                return osdkType
            }
        }
        // The config is fetched again rather than reusing commonConfig. Modes 0 and 1 both map to
        // "Android_Merge", 2 maps to "Android_Official", and any other value, including negatives,
        // maps to "Android_Else".
        return when (CommonCoreData.getInstance().getConfig().unionMode) {
            0 -> "Android_Merge"
            1 -> "Android_Merge"
            2 -> "Android_Official"
            else -> "Android_Else"
        }
    }

    /******
     * 获取包渠道
     */
    override fun getPackageChannel(): String {
        return AttributionInfo.getPackageChannel()
    }

    /******
     * 获取环境
     */
    override fun getEnv(): String {
        return CommonCoreData.getInstance().getEnv()
    }

    override fun getTraceId(): String? {
        return AttributionInfo.getTraceId()
    }

    /******
     * 是否处于调试模式
     */
    override fun isDebugMode(): Boolean {
        return try {
            // Catches every Throwable, including errors, and reports false, so callers never see a
            // failure from the debug check.
            DebugModeSwitch.INSTANCE.isDebugMode(getAppContext())
        } catch (t: Throwable) {
            false
        }
    }

    /******
     * 添加调试参数
     */
    override fun addDebugInfo(key: String, value: String) {
        // The key and value strings are forwarded to addDebugInfoParam, so how duplicate keys are
        // handled is left to CommonCoreData.
        CommonCoreData.getInstance().addDebugInfoParam(key, value)
    }

    /******
     * 添加透传参数
     */
    override fun addEventExternalParam(key: String?, value: Any?) {
        // The single-entry form of the external param setters. The nullable key and value are
        // forwarded without checks.
        CommonCoreData.getInstance().addEventExternalParam(key, value)
    }

    /******
     * 添加透传参数
     */
    override fun addEventExternalParams(externalParams: HashMap<String, Any>?) {
        // The map form forwards the whole, possibly null, map in one call instead of looping over
        // addEventExternalParam.
        CommonCoreData.getInstance().addEventExternalParams(externalParams)
    }

    /******
     * 获取当前上下文会话是否属于云游戏
     */
    override fun isRunningCloud(): Boolean {
        // Reads isRunningCloudBackChannel, which returns the value setRunningCloud stored.
        return CommonCoreData.getInstance().isRunningCloudBackChannel()
    }

    /******
     * 设置当前上下文会话是否属于云游戏
     */
    override fun setRunningCloud(runningCloud: Boolean) {
        CommonCoreData.getInstance().setRunningCloud(runningCloud)
    }

    /******
     * 获取云游戏版本配置值
     */
    override fun getIsCloudGameValue(): Int {
        // Returns an Int config value rather than a Boolean, unlike isRunningCloud.
        return CommonCoreData.getInstance().isCloudGameValue
    }

    /******
     * 获取是否已经完成隐私授权
     */
    override fun isPrivacyAgreed(): Boolean {
        // Read directly as a property, so the result reflects whatever CommonCoreData holds at
        // call time.
        return CommonCoreData.getInstance().isPrivacyAgreed
    }

    /******
     * 获取Settings返回的数据
     */
    override fun getSettingsResponse(): String? {
        return CommonCoreData.getInstance().getSettingsResponse()
    }

    /******
     * 获取包归因信息
     */
    override fun getApkAttribution(): String? {
        return AttributionInfo.getApkAttribution()
    }

    /******
     * 获取包归因扩展信息
     */
    override fun getApkAttributionEx(): String? {
        return AttributionInfo.getApkAttributionEx()
    }

    /******
     * 获取Hume渠道信息
     */
    override fun getHumeChannel(): String? {
        return AttributionInfo.getHumeChannel()
    }

    /******
     * 获取透传信息
     */
    override fun getOpenExtraInfo(): String? {
        return AttributionInfo.getOpenExtraInfo()
    }

    /******
     * 获取透传的日志信息
     */
    override fun getOpenURLInfo(): DygameLogExtra? {
        // Despite the name, this reads getLogExtra from CommonCoreData, not from AttributionInfo.
        return CommonCoreData.getInstance().getLogExtra()
    }
}
