/*
 * Sets up the AppLog event-logging SDK through a host-provided AppLogDelegate, then passes control
 * to GBCommonSDK.init once a device id (did) is available. On the first init call, a data observer
 * and event handler are registered, and initAppLog builds the InitConfig (channel, network client,
 * URI config, privacy switches). initAppLog then starts the delegate, installs the active-params
 * callback and pushes header info. The observer callbacks move onto the main thread and call
 * onDidLoaded, which uses the mDidGot flag so that this path calls GBCommonSDK.init only once.
 * Both the header info and the active params come from getCommonCustomParams, which merges
 * attribution, app, version and cloud-game data with the values callers stored through
 * setHeaderInfoAllTimes.
 */
package com.bytedance.ttgame.tob.optional.applog.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.applog.IActiveCustomParamsCallback
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback
import com.bytedance.ttgame.tob.common.host.api.config.CloudGameInfoUtils
import com.bytedance.ttgame.tob.common.host.api.internal.ExtraCapability
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.base.api.utils.DebugUtils
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.annotation.DexVmp
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.common.host.framework.util.DeviceInfoUtils
import com.bytedance.ttgame.tob.common.host.framework.util.Objects
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogEventHandler
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import jaldalix.optional.applog.AppLogEventHandler
import jaldalix.optional.applog.AppLogNetworkClient
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class AppLogInitService : AbsOptionalService(), IAppLogInitService {
    /**
     * Keeps the entries passed to setHeaderInfoAllTimes so they can be merged into every parameter
     * map that getCommonCustomParams builds later. ConcurrentHashMap rejects null values, so only
     * non-null values are put.
     */
    private val headerInfo = ConcurrentHashMap<String, Any?>()
    /**
     * Filled lazily by getAppLogDelegate; every other method reads the delegate through that
     * getter rather than this field.
     */
    private var appLogDelegate: AppLogDelegate? = null
    /**
     * Set only at the end of initAppLog, so a later init call takes the short path instead of
     * registering observers and building the config again.
     */
    private var mAppLogInited = false
    /**
     * Assigned in init just before it is registered with the delegate; reading it before the first
     * full init would throw.
     */
    private lateinit var mAppLogListener: IDataObserver

    @Volatile
    private var mDidGot = false

    /**
     * Returns the same singleton that init installs on the delegate with setEventHandler.
     */
    override fun getAppLogEventHandler(): IAppLogEventHandler {
        return AppLogEventHandler.INSTANCE
    }

    /**
     * The first call sets up AppLog and waits for a did before GBCommonSDK.init runs. Later calls
     * skip setup: they fail with code -3 if the delegate has no did, and otherwise call
     * GBCommonSDK.init at once without checking mDidGot.
     */
    override fun init(activity: Activity, callback: InitCallback?) {
        // Like every method here, this asks PatchProxy first; a non-null result makes the method
        // return early, or return that result, instead of running its body.
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, callback), this,
                changeQuickRedirect, false,
                "2ed39f54b808ea50857b2673b94061bd"
            ) != null
        ) {
            return
        }
        ALogger.w(TAG, "[osdk_init]init, activity=$activity")
        if (mAppLogInited) {
            // An empty or null did after a finished init counts as failure, and the callback gets
            // the error before returning.
            if (TextUtils.isEmpty(getAppLogDelegate()?.did)) {
                ALogger.w(
                    TAG,
                    "[osdk_init]init, AppLog has been init but did is null"
                )
                callback?.onFailed(-3, "AppLog has been init but did is null")
                return
            } else {
                ALogger.i(
                    TAG,
                    "[osdk_init]init, AppLog has been init and did not empty"
                )
            }
            GBCommonSDK.init(activity, callback)
            return
        }
        // The observer captures this call's activity and callback, so the did-ready path reports
        // to the caller of the first full init.
        mAppLogListener = object : IDataObserver {
            override fun onIdLoaded(did: String, iid: String, ssid: String) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(did, iid, ssid), this, changeQuickRedirect, false,
                        "40c95fb485fab94f3dee0224019fffe6"
                    ) != null
                ) {
                    return
                }
                // The delegate's did is read again on the main thread instead of using the did
                // argument, and onDidLoaded runs only if that value is non-empty.
                AppExecutors.getInstance().mainThread().execute(object : Runnable {
                    override fun run() {
                        if (PatchProxy.proxy(
                                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                                false, "72972e66bf9aeb9350dd11dfb4f4c880"
                            ) != null
                        ) {
                            return
                        }
                        if (!TextUtils.isEmpty(getAppLogDelegate()?.did)) {
                            ALogger.i(TAG, "[osdk_init]onIdLoaded")
                            onDidLoaded(activity, callback)
                        } else {
                            ALogger.w(
                                TAG,
                                "[osdk_init]onIdLoaded, but appLogDelegate?.getDid() is empty"
                            )
                        }
                    }
                })
            }

            // Gives the same main-thread did check as onIdLoaded when the ids are fetched from the
            // remote side; the old and new values are not used.
            override fun onRemoteIdGet(
                changed: Boolean,
                oldDid: String?,
                newDid: String,
                oldIid: String,
                newIid: String,
                oldSsid: String,
                newSsid: String
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            changed,
                            oldDid,
                            newDid,
                            oldIid,
                            newIid,
                            oldSsid,
                            newSsid
                        ), this, changeQuickRedirect, false,
                        "55de2955118e01929d2e515b92402797"
                    ) != null
                ) {
                    return
                }
                AppExecutors.getInstance().mainThread().execute(object : Runnable {
                    override fun run() {
                        if (PatchProxy.proxy(
                                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                                false, "67a9970e0c41c15c2d8f2ed29f9ffb30"
                            ) != null
                        ) {
                            return
                        }
                        if (!TextUtils.isEmpty(getAppLogDelegate()?.did)) {
                            ALogger.i(TAG, "[osdk_init]onRemoteIdGet")
                            onDidLoaded(activity, callback)
                        } else {
                            ALogger.w(
                                TAG,
                                "[osdk_init]onRemoteIdGet, but appLogDelegate?.getDid() is empty"
                            )
                        }
                    }
                })
            }

            // Has no did check of its own; onDidLoaded applies the empty-did and already-done
            // checks.
            override fun onRemoteConfigGet(changed: Boolean, configInfo: JSONObject?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(changed, configInfo), this,
                        changeQuickRedirect, false,
                        "340de7ffce2f42e9012172bc2e084686"
                    ) != null
                ) {
                    return
                }
                AppExecutors.getInstance().mainThread().execute(object : Runnable {
                    override fun run() {
                        if (PatchProxy.proxy(
                                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                                false, "251b4b590258fe79dfe1864d9b3add8d"
                            ) != null
                        ) {
                            return
                        }
                        onDidLoaded(activity, callback)
                    }
                })
            }

            // The A/B callbacks do nothing beyond the PatchProxy hook.
            override fun onAbVidsChange(vids: String, extraVids: String) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(vids, extraVids), this,
                        changeQuickRedirect, false,
                        "d0729004ab1d98701c2799a15090fdab"
                    ) != null
                ) {
                    return
                }
            }

            override fun onRemoteAbConfigGet(
                changed: Boolean,
                abConfig: JSONObject
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(changed, abConfig), this,
                        changeQuickRedirect, false,
                        "87b973df1d410d2679a16f667b84c371"
                    ) != null
                ) {
                    return
                }
            }
        }
        // When the core data service reports a cloud run, the user unique id is cleared to an
        // empty string before the delegate starts. Nothing happens if the service lookup gives
        // null.
        ServiceManager.getService(ICoreDataService::class.java)?.let {
            if (it.isRunningCloud) {
                getAppLogDelegate()?.setUserUniqueID("")
            }
        }
        // The observer and event handler are registered before initAppLog starts the delegate, so
        // id callbacks raised by that start can reach the observer.
        getAppLogDelegate()?.addDataObserver(mAppLogListener)
        getAppLogDelegate()?.setEventHandler(AppLogEventHandler.INSTANCE)
        initAppLog(activity)
    }

    /**
     * Keeps the non-null entries for later merges and pushes the whole map to the delegate now.
     * For example, {"role":"a","k":null} stores only role but passes both keys to setHeaderInfo.
     */
    override fun setHeaderInfoAllTimes(map: java.util.HashMap<String, Any>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(map),
                this, changeQuickRedirect, false,
                "4c4644901a12712424c9a0fa1aa4ee84"
            ) != null
        ) {
            return
        }
        for ((key, value) in map.entries) {
            if (value != null) {
                headerInfo.put(key, value)
            }
        }
        getAppLogDelegate()?.setHeaderInfo(map)
    }

    /**
     * Looks up HostService's delegate only while the cached value is null, so a null result is
     * looked up again on the next call.
     */
    private fun getAppLogDelegate(): AppLogDelegate? {
        val patchResult = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ), this, changeQuickRedirect, false, "ed7ddb6699dea6b144f4c87a9e2372fb"
        )
        if (patchResult != null) {
            return patchResult.result as AppLogDelegate?
        }
        if (appLogDelegate == null) {
            appLogDelegate = ServiceManager.getService(
                HostService::class.java
            ).appLogDelegate
        }
        return appLogDelegate
    }

    /**
     * did生效后，初始化sdk及相关插件
     */
    private fun onDidLoaded(activity: Activity, callback: InitCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, callback), this,
                changeQuickRedirect, false, "2521834fb6fe5406113384ee10029a19"
            ) != null
        ) {
            return
        }
        // If onIdLoaded and onRemoteIdGet both arrive with a did, the first sets the flag and
        // calls GBCommonSDK.init, and the second does nothing. While the did is empty the flag
        // stays false, so a later callback can still succeed.
        if (!mDidGot && !TextUtils.isEmpty(getAppLogDelegate()?.did)) {
            mDidGot = true
            ALogger.i(
                TAG, "[osdk_init]init success, tob did is = ${getAppLogDelegate()?.did}"
            )
            GBCommonSDK.init(activity, callback)
        }
    }

    /**
     * Turns the common params into strings for the delegate's active request. Null becomes "", -1
     * becomes "-1" and true becomes "true". launch_id is written last, so it replaces any key of
     * that name from headerInfo.
     */
    private fun genActiveCustomParams(): Map<String, String> {
        val patchResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
            "4b860c085d43a890a7fad6e5a74cbeb3"
        )
        if (patchResult != null) {
            return patchResult.result as Map<String, String>
        }
        val params = HashMap<String, String>()
        val coreDataService = ServiceManager.getService(ICoreDataService::class.java)
        val commonCustomParams = getCommonCustomParams(coreDataService)
        for ((key, value) in commonCustomParams) {
            params[key] = value?.toString() ?: ""
        }
        params["launch_id"] = coreDataService.launchId
        ALogger.i(
            TAG,
            "[osdk_init]genActiveCustomParams, ticket:${params["ticket"]}, device_id: ${params["device_id"]}, unique_id: ${params["unique_id"]}, launch_id: ${params["launch_id"]}"
        )
        return params
    }

    /**
     * Builds the AppLog configuration and starts the delegate. The steps before mAppLogInited =
     * true must finish for later init calls to take the short path.
     */
    @DexVmp(true)
    private fun initAppLog(activity: Activity) {

        if (PatchProxy.proxy(
                arrayOf<Any?>(activity), this,
                changeQuickRedirect, false, "34c67bd9af551de1232a6391929e4c58"
            ) != null
        ) {
            return
        }

        val coreDataService = ServiceManager.getService(ICoreDataService::class.java)
        // appId becomes "" when the service or its config is null.
        val appId = coreDataService?.config?.appId ?: ""
        var channel = coreDataService?.packageChannel
        val env = coreDataService?.env ?: "osdk"
        // Picks the channel. An env of "cloud_game_3rd" always replaces the package channel, and a
        // blank or null package channel falls back to env. With env null and a blank package
        // channel, the channel is "osdk".
        if (env == "cloud_game_3rd" || channel.isNullOrBlank()) {
            channel = env
        }
        // In debug mode a non-empty channel from DebugUtils replaces the one chosen above.
        if (coreDataService.isDebugMode) {
            if (!TextUtils.isEmpty(DebugUtils.getChannel(activity))) {
                channel = DebugUtils.getChannel(activity)
                ALogger.i(TAG, "[osdk_init]initAppLog, channel = $channel")
            }
        }

        val applogConfig = InitConfig(
            appId,
            channel
        )
        // AppLog traffic goes through AppLogNetworkClient rather than the SDK's own client.
        applogConfig.setNetworkClient(AppLogNetworkClient())
        applogConfig.setEnablePlay(true)
        // Register, activation, profile and A/B requests go to TOB_URI. Log upload and log
        // settings go to OCEAN_URI, and link attribution and query requests go to LINK_URI.
        val uriConfig = UriConfig.Builder()
            .setRegisterUri(TOB_URI + "/service/2/device_register/")
            .setActiveUri(TOB_URI + "/service/2/app_alert_check/")
            .setSendUris(arrayOf("$OCEAN_URI/service/2/app_log/"))
            .setProfileUri(TOB_URI + "/service/2/profile/")
            .setSettingUri("$OCEAN_URI/service/2/log_settings/")
            .setAbUri(TOB_URI + "/service/2/abtest_config/")
            .setALinkAttributionUri(LINK_URI + "/service/2/attribution_data")
            .setALinkQueryUri(LINK_URI + "/service/2/alink_data")
            .build()
        applogConfig.setUriConfig(uriConfig)

        // A/B config is enabled, and auto start lets the delegate begin work as soon as init runs.
        applogConfig.setAbEnable(true)
        applogConfig.setAutoStart(true)

        // GAID, MAC, operator info and IMEI collection are all turned off in the config.
        applogConfig.setGaidEnabled(false)
        ALogger.i(TAG, "[osdk_init]initAppLog set gaid enabled false")

        applogConfig.setMacEnable(false)

        applogConfig.setOperatorInfoEnabled(false)
        applogConfig.setImeiEnable(false)
        // The callback builds the map again through genActiveCustomParams on every getParams call.
        // Values such as device_id and unique_id therefore reflect the delegate's state when it
        // asks, not when this callback is set.
        getAppLogDelegate()?.setActiveCustomParams(object : IActiveCustomParamsCallback {
            override fun getParams(): Map<String, String> {

                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(
                        0
                    ), this, changeQuickRedirect, false,
                    "1ae0e65a53e54124efbc01a94aad22bc"
                )
                if (result != null) {
                    return result.result as Map<String, String>
                }

                return genActiveCustomParams()
            }
        })
        // Starts the delegate with the top resumed activity when there is one, otherwise with the
        // activity passed to init.
        getAppLogDelegate()?.init(
            activity,
            applogConfig,
            ActivityLifecycleManager.getInstance()
                .getTopResumedActivity() ?: activity
        )

        // The user agent comes from the http.agent system property, or "" if it is missing or
        // cannot be read.
        getAppLogDelegate()?.setUserAgent(getUa())

        // Header info is pushed only after the delegate has been started.
        setHeaderInfo(activity, coreDataService)
        mAppLogInited = true
        ALogger.i(TAG, "[osdk_init]initAppLog end")
    }

    /**
     * 获取系统的userAgent
     */
    private fun getUa(): String {
        val patchResult = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ),
            this,
            changeQuickRedirect,
            false,
            "8efb22828217a9fa8f505f419fd403c4"
        )
        if (patchResult != null) {
            return patchResult.result as String
        }
        // Catches any Throwable, such as a SecurityException from property access, and returns ""
        // instead.
        return try {
            System.getProperty("http.agent") ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Builds the header map from the common params, blanks fixed keys, and adds network type, user
     * id, package name and the test or online environment before pushing it to the delegate.
     */
    @DexVmp(true)
    private fun setHeaderInfo(context: Context, coreDataService: ICoreDataService) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, coreDataService),
                this,
                changeQuickRedirect,
                false,
                "8f54536658b922d6b74cb5a4458a89c6"
            ) != null
        ) {
            return
        }
        // These four keys are set to "" after the merge, so they replace any value from
        // adAttribution or headerInfo.
        val headInfo = getCommonCustomParams(coreDataService)
        headInfo["device_ip"] = ""
        headInfo["game_type"] = ""
        headInfo["business_label"] = ""
        headInfo["network_carrier"] = ""

        val networkType = DeviceInfoUtils.getNetworkType(coreDataService.appContext)
        headInfo["network_type"] = networkType

        val userId = coreDataService.userId
        headInfo["user_id"] = userId ?: ""

        val appContext = coreDataService.appContext
        val pkgName = appContext.getPackageName()
        headInfo["pkg_name"] = pkgName

        val environment: String
        val x_tt_env: String
        // Environment precedence: BOE first, then PPE, then online with DEFAULT_ENV. If both BOE
        // and PPE are open, environment becomes "boe" and the BOE header is used.
        if (DebugUtils.isBoeOpen(context)) {
            x_tt_env = DebugUtils.getBoeHeader(context)
            environment = BOE
        } else if (DebugUtils.isPpeOpen(context)) {
            x_tt_env = DebugUtils.getPpeHeader(context)
            environment = PPE
        } else {
            x_tt_env = DEFAULT_ENV
            environment = ONLINE
        }

        headInfo[ENVIRONMENT] = environment
        headInfo[X_TT_ENV] = x_tt_env

        getAppLogDelegate()?.setHeaderInfo(headInfo)
    }


    /**
     * Starts from the service's ad attribution map, or a new map if that is null. It adds app,
     * SDK, device, cloud-game and caller-supplied values, then makes sure both click id keys hold
     * a value.
     */
    private fun getCommonCustomParams(coreDataService: ICoreDataService): HashMap<String, Any?> {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(coreDataService), this,
            changeQuickRedirect, false, "6ae14b0e686c231a222e4817ea275c54"
        )
        if (patchResult != null) {
            return patchResult.result as HashMap<String, Any?>
        }
        // 归因参数
        val adAttribution: HashMap<String, Any?> = coreDataService.adAttribution ?: HashMap()
        // The APK's attribution JSON is parsed only when both click ids are null or "". For
        // example, {"extra":{"click_id":"abc"}} gives click_id "abc" and click_id_nature "osdk".
        // No "extra" object means no change, and bad JSON is only logged.
        if ((adAttribution[CLICK_ID] == null || adAttribution[CLICK_ID].toString() == "") &&
            (adAttribution[CLICK_ID_NATURE] == null || adAttribution[CLICK_ID_NATURE].toString() == "")
        ) {
            // 如果click_id是空，则从Apk包参数中解析
            val apkAttr = coreDataService.apkAttribution
            if (apkAttr != null && apkAttr.isNotEmpty()) {
                try {
                    val extra = JSONObject(apkAttr.trim()).optJSONObject("extra")
                    extra?.run {
                        adAttribution[CLICK_ID] = optString(CLICK_ID, "osdk")
                        adAttribution[CLICK_ID_NATURE] = optString(CLICK_ID_NATURE, "osdk")
                    }
                } catch (e: JSONException) {
                    ALogger.w(TAG, "[osdk_parse]parse click_id failed: ", e)
                }
            }
        }
        val apkAttrEx = coreDataService.apkAttributionEx
        // attribution_format is -1 when the extended attribution is null or empty, 0 when it
        // equals apkAttribution, and 1 otherwise.
        if (apkAttrEx == null || apkAttrEx.isEmpty()) {
            // 归因参数为空
            adAttribution["attribution_format"] = -1
        } else if (Objects.equals(
                coreDataService.apkAttribution,
                coreDataService.apkAttributionEx
            )
        ) {

            // 归因参数一致
            adAttribution["attribution_format"] = 0
        } else {

            // 归因参数不一致
            adAttribution["attribution_format"] = 1
        }

        // 其他参数
        val context = coreDataService.appContext
        val appId = coreDataService.config.appId
        val packageName = context.packageName
        // Reads versionName from the app's own PackageInfo.
        val versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
        adAttribution["app_id"] = appId
        adAttribution["app_package"] = packageName
        adAttribution["app_version"] = versionName
        adAttribution["osdk_version"] = coreDataService.hostVersion.first
        adAttribution["osdk_cp_version"] = coreDataService.pluginVersion.first
        adAttribution["channel_op"] = "bsdk"
        adAttribution["channel_id"] = coreDataService.packageChannel
        // device_id and unique_id are read from the delegate at call time and can be null before a
        // did exists.
        adAttribution["device_id"] = getAppLogDelegate()?.did
        adAttribution["unique_id"] = getAppLogDelegate()?.userUniqueID
        adAttribution["shunting"] = "bytedance_ad"

        // is_osdk_event is added only when osdkType is not "Android_Convert"; otherwise the key is
        // left out rather than set to false.
        if (isNeedAddIsOsdkEvent(coreDataService)) {
            adAttribution["is_osdk_event"] = true
        }
        val ticketId = coreDataService.ticketId
        adAttribution["ticket"] = ticketId ?: ""
        adAttribution["union_mode_config"] = coreDataService.config.unionMode
        adAttribution["union_mode"] = coreDataService.unionMode
        adAttribution["osdk_all_p_version"] = coreDataService.allPluginVersion
        adAttribution["osdk_type"] = coreDataService.osdkType
        adAttribution["platform_app_id"] = "3176"
        adAttribution["osdk_env"] = coreDataService.env
        adAttribution["osdk_comps"] = coreDataService.components

        // Plugin versions and "extra_" arguments are written after the fixed keys, so a matching
        // key would replace an earlier value.
        putPluginVersions(adAttribution, coreDataService)
        putExtraArguments(adAttribution)

        adAttribution["osdk_mock_new_user"] = DebugUtils.isMockDeviceInfo(context)

        //云游戏
        adAttribution["is_cloud_game"] = coreDataService.isCloudGameValue
        // Non-empty cloud-game params are merged over the keys already present.
        val cloudGameInfo = coreDataService.initConfig?.getCloudGameInfo()
        if (cloudGameInfo != null) {
            val cloudGameParam: Map<String, Any?> = CloudGameInfoUtils.getCloudGameInfoParams(
                cloudGameInfo
            )
            if (cloudGameParam.isNotEmpty()) {
                adAttribution.putAll(cloudGameParam)
                ALogger.i(
                    TAG,
                    "[cg_3rd]init applog,put cloudGameInfo to header.custom: $cloudGameParam"
                )
            }
        }

        //Screen Orientation
        val screenOrientation = coreDataService.config?.screenOrientation ?: ""
        adAttribution["screen_orientation"] = screenOrientation

        //OSDK包类型
        adAttribution["osdk_pkg_type"] = coreDataService.config?.osdkPkgType ?: 0

        //data_link_env; 0: 非debug模式 1: debug模式
        adAttribution["data_link_env"] =
            if (coreDataService.config?.debugMode == true) 1 else 0

        val packageChannel = coreDataService.initConfig?.packageChannel ?: ""
        adAttribution["package_channel"] = packageChannel
        // A null applicationInfo gives 0.
        val targetSdkVersion =
            context.applicationInfo?.targetSdkVersion?.toInt() ?: 0
        adAttribution["target_sdk_version"] = targetSdkVersion

        // Caller-supplied header entries are merged late and replace computed keys with the same
        // name. Only the click id fixes below, plus keys set later by setHeaderInfo or
        // genActiveCustomParams, come after them.
        adAttribution.putAll(headerInfo)

        //投放链路CLICK_ID统一默认为osdk
        if (adAttribution[CLICK_ID] == null || adAttribution[CLICK_ID].toString() == ""
            || adAttribution[CLICK_ID].toString() == "cloud_game"
        ) {
            adAttribution[CLICK_ID] = "osdk"
        }
        if (adAttribution[CLICK_ID_NATURE] == null || adAttribution[CLICK_ID_NATURE].toString() == ""
            || adAttribution[CLICK_ID_NATURE].toString() == "cloud_game"
        ) {
            adAttribution[CLICK_ID_NATURE] = "osdk"
        }

        return adAttribution
    }

    /**
     * False only when osdkType equals "Android_Convert"; any other value, null included, gives
     * true.
     */
    private fun isNeedAddIsOsdkEvent(coreDataService: ICoreDataService): Boolean {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(
                coreDataService
            ), this, changeQuickRedirect,
            false, "91a350d974193af3c2c9745a2f8c349d"
        )
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        return coreDataService.osdkType != "Android_Convert"
    }

    /**
     * Copies only report-extra keys that start with "extra_". For example, {"extra_a":1,"b":2}
     * adds extra_a alone, and a null value is copied as null.
     */
    private fun putExtraArguments(adAttribution: MutableMap<String, Any?>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(adAttribution), this,
                changeQuickRedirect, false, "f0d99cfd46731e31de3feaf616539e12"
            ) != null
        ) {
            return
        }
        val reportExtra = ExtraCapability.getReportExtra()
        if (reportExtra != null) {
            for (key in reportExtra.keys) {
                if (key.startsWith("extra_")) {
                    adAttribution[key] = reportExtra[key]
                }
            }
        }
    }

    private fun putPluginVersions(
        adAttribution: MutableMap<String, Any?>,
        coreDataService: ICoreDataService
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(adAttribution, coreDataService),
                this,
                changeQuickRedirect,
                false,
                "5067f3c7527c139230c14b285e746012"
            ) != null
        ) {
            return
        }
        // Any exception is logged and swallowed, so entries copied before the failure stay in the
        // map and init continues.
        try {
            val pluginVersions: Map<String, Int>? = coreDataService.allPluginVersion
            if (pluginVersions != null) {
                for ((key, value) in pluginVersions) {
                    // For example, "jaldalix.plugin.account" becomes "p_vc_account". replace acts on
                    // every occurrence, not just the leading one.
                    adAttribution[key.replace(PLUGIN_PKG_NAME_PREFIX, KEY_PLUGIN_VERSION_PREFIX)] =
                        value
                }
            }
        } catch (e: Exception) {
            ALogger.w(TAG, "setPluginVersions for AppLog failed: ", e)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "AppLogInitService"
        private const val KEY_PLUGIN_VERSION_PREFIX = "p_vc_"
        private const val PLUGIN_PKG_NAME_PREFIX = "jaldalix.plugin."
        /**
         * Value of x_tt_env when neither BOE nor PPE is open.
         */
        private const val DEFAULT_ENV = "prod"
        private const val X_TT_ENV = "x_tt_env"
        private const val ENVIRONMENT = "environment"
        private const val BOE = "boe"
        private const val PPE = "ppe"
        private const val ONLINE = "online"
        private const val CLICK_ID = "click_id"
        private const val CLICK_ID_NATURE = "click_id_nature"
        private const val ATTRIBUTION_FORMAT = "attribution_format"

        /**
         * Base hosts that initAppLog joins with the /service/2/ paths when building the UriConfig.
         */
        private const val OCEAN_URI = "https://log-api.oceanengine.com"
        private const val LINK_URI = "https://toblog-alink.ctobsnssdk.com"
        private const val TOB_URI = "https://toblog.ctobsnssdk.com"
        private const val SUCCESS_URI = "https://success.ctobsnssdk.com"
    }
}
