/*
 * Serves as the host-side entry point of the SDK, implementing both the public game API and the
 * plugin context. prepare sets up the framework, the core data and the host delegates, hands the
 * initializer a channel resolver, and starts the prepare runner, whose callback moves the state to
 * PREPARED. init later runs only in the main process. Calls that need the channel plugin go
 * through a lazily cached lookup. Data getters read ICoreDataService on each call and log what
 * they return, and getService exposes only services annotated with Public.
 */
package com.bytedance.ttgame.tob.common.host.main

import android.app.Activity
import android.content.Context
import android.util.Pair

import com.bytedance.ttgame.tob.common.host.api.GBCommonApi
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig
import com.bytedance.ttgame.tob.common.host.api.event.IEventReporter
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.base.api.monitor.GBSDKMonitor
import com.bytedance.ttgame.tob.common.host.base.api.service.Public
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.ProcessUtils
import com.bytedance.ttgame.tob.common.host.main.event.EventReporter
import com.bytedance.ttgame.tob.common.plugin.api.IChannel
import com.bytedance.ttgame.tob.framework.service.annotation.IService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import jaldalix.common.host.HumeSDK
import jaldalix.common.host.SdkInitializer
import jaldalix.common.host.InitStateManager
import jaldalix.common.host.OpenUrlHandler
import jaldalix.common.host.PrepareRunner
import jaldalix.common.host.SdkLifecycle

/**
 * Single facade over the SDK that keeps the resolved channel plugin in one shared field for all
 * callers.
 */
class BaseChannel : GBCommonApi, IPluginContext {

    /**
     * Cached channel plugin; volatile so the double-checked lookup in tryReLoadRealChannel
     * publishes the instance safely to other threads.
     */
    @Volatile
    private var realChannel: IChannel? = null

    override fun isInited(): Boolean {
        // Init state is owned by InitStateManager, so this answer stays consistent with the state
        // that prepare's callback and the initializer update.
        return InitStateManager.instance.isInited()
    }


    /**
     * 注册一个初始化拦截器
     */
    override fun registerInitInterceptor(interceptor: InitInterceptor) {
        val method = "registerInitInterceptor"
        // If no channel plugin can be resolved, the safe call drops the interceptor without any
        // error beyond the resolver's log.
        tryReLoadRealChannel(method)?.registerInitInterceptor(interceptor)
    }

    override fun registerInitInterceptorWithPriority(interceptor: InitInterceptor, priority: Int) {
        val method = "registerInitInterceptorWithPriority"
        tryReLoadRealChannel(method)?.registerInitInterceptorWithPriority(interceptor, priority)
    }


    override fun isRunningCloud(): Boolean {
        // The service is looked up again on every call rather than cached, so each answer reflects
        // what ServiceManager currently returns.
        val iCoreDataService =
            ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        val runningCloud = iCoreDataService.isRunningCloud
        ALogger.i(TAG, "isRunningCloud return: $runningCloud")
        return runningCloud
    }

    /**
     * set user id.
     *
     * @param userId the user id.
     */
    override fun setUserId(userId: String) {
        CommonCoreData.getInstance().userId = userId
    }

    /**
     * set game activity.
     *
     * @param activity the activity which game showed now.
     */
    override fun setGameActivity(activity: Activity?) {
        CommonCoreData.getInstance().gameActivity = activity
    }

    /**
     * 渠道匹配
     *
     * @param url 跳转Scheme
     * @return 是否匹配成功
     */
    override fun handleOpenURL(url: String?): Boolean {
        // Matching is left entirely to OpenUrlHandler; a null url is passed through as is.
        return OpenUrlHandler.instance.handleOpenUrl(url)
    }

    override fun getNetUtils(): IPluginContext.NetUtils? {
        val method = "getNetUtils"
        val channel = tryReLoadRealChannel(method)
        // Returns null whenever the channel plugin is not resolvable yet.
        return channel?.getNetUtils()
    }

    /**
     * get channel version
     *
     * @return channel version
     */
    override fun getChannelVersion(): Pair<String, Int> {
        val method = "getChannelVersion"
        val channel = tryReLoadRealChannel(method)
        // Without a channel plugin this falls back to a fixed pair whose version number is 0, so
        // callers never get null.
        return channel?.getChannelVersion() ?: Pair("", 0)
    }

    /**
     * 获取投放回传
     */
    override fun getApkAttribution(): String {
        val iCoreDataService =
            ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        val apkAttribution = iCoreDataService.apkAttribution
        ALogger.i(TAG, "getApkAttribution return: $apkAttribution")
        return apkAttribution
    }

    override fun getApkAttributionEx(): String {
        val iCoreDataService =
            ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        val apkAttributionEx = iCoreDataService.apkAttributionEx
        ALogger.i(TAG, "getApkAttributionEx: return: $apkAttributionEx")
        return apkAttributionEx
    }


    /**
     * 获取分包渠道号
     */
    override fun getPackageChannel(): String {
        val iCoreDataService =
            ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        val channel = iCoreDataService.packageChannel
        ALogger.i(TAG, "getPackageChannel return: $channel")
        return channel
    }

    /**
     * 获取 HumeSDK 使用的渠道
     *
     * @return humeSdk 使用的渠道号
     */
    override fun getHumeChannel(): String {
        val coreDataService =
            ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        val channel = coreDataService.humeChannel
        ALogger.i(TAG, "getHumeChannel return: $channel")
        return channel
    }

    /**
     * 获取 HumeSDK 版本
     */
    override fun getHumeSDKVersion(): String {
        return HumeSDK.getVersion()
    }

    /**
     * @return extra info
     */
    override fun getOpenExtraInfo(): String {
        val iCoreDataService =
            ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService
        val openExtraInfo = iCoreDataService.openExtraInfo
        ALogger.i(TAG, "getOpenExtraInfo return: $openExtraInfo")
        return openExtraInfo
    }

    /**
     * Lazily resolves the channel plugin; returns null when [needInit] is set and the SDK is not inited yet.
     */
    private fun tryReLoadRealChannel(methodName: String?, needInit: Boolean = false): IChannel? {
        // The guard applies only when needInit is true; the calls shown here all use false, so
        // they resolve the channel even before init finishes.
        if (needInit && !InitStateManager.instance.isInited()) {
            ALogger.e(
                TAG,
                ("[osdk_init]Sdk has not init, please make sure init sdk successfully, now invoke "
                        + methodName + ", current state: " + InitStateManager.instance.getCurrentState().stateName)
            )
            return null
        }
        // Double-checked locking: the outer check skips the lock once cached, and the inner check
        // stops two threads from both assigning.
        if (realChannel == null) {
            synchronized(this) {
                if (realChannel == null) {
                    realChannel = ServiceManager.getService(IChannel::class.java)
                    // A failed lookup leaves the field null, so the next call tries the lookup
                    // again instead of caching the failure.
                    if (realChannel == null) {
                        ALogger.e(
                            TAG,
                            (("[osdk_init]realChannel is still none, please check plugin state, now invoke "
                                    + methodName))
                        )
                    }
                }
            }
        }
        return realChannel
    }

    override fun getEventReporter(): IEventReporter {
        ALogger.i(TAG, "getEventReporter")
        // Always hands out the same EventReporter object.
        return EventReporter
    }

    /**
     * init sdk.
     *
     * @param activity main activity
     * @param callback init callback.
     */
    override fun init(activity: Activity, callback: InitCallback?) {
        // Same as the three-argument overload with no InitConfig.
        init(activity, callback, null)
    }

    override fun init(activity: Activity, callback: InitCallback?, initConfig: InitConfig?) {
        // Outside the main process the callback gets code -4 and neither SdkLifecycle nor
        // SdkInitializer is touched.
        if (!ProcessUtils.isInMainProcess(activity)) {
            callback?.onFailed(-4, "init is only allowed to use in main process");
            return
        }
        // SdkLifecycle is initialised with the activity before SdkInitializer starts
        // initialisation.
        SdkLifecycle.instance.init(activity)
        SdkInitializer.instance.init(activity, callback, initConfig)
    }


    override fun prepare(context: Context) {
        val start = System.currentTimeMillis()

        // context is non-null, so let only scopes it as it for the block.
        context.let {
            // Framework and core data are initialised first, because the privacy check below reads
            // CommonCoreData.
            FrameworkInit.init(it)
            CommonCoreData.getInstance().init(it)
            val coreData = CommonCoreData.getInstance()
            // The two delegates start only after privacy consent; otherwise
            // needInitOnPrivacyAgreed records that they still have to be started once consent
            // arrives.
            if (coreData.isPrivacyAgreed) {
                val hostService = ServiceManager.getService(HostService::class.java)
                hostService?.npthDelegate?.initNpth(it)
                hostService?.salvageLogDelegate?.initSalvageLog(it)
            } else {
                coreData.needInitOnPrivacyAgreed = true
            }

            SdkLifecycle.instance.prepare()

            // Each cost event measures milliseconds since start, so the three reports are
            // cumulative, and the later ones include the earlier stages.
            GBSDKMonitor.monitorEvent(
                "osdk_core_prepare_before_performance",
                null,
                mapOf("cost" to (System.currentTimeMillis() - start).toDouble())
            )
            ServiceManager.getService(HostService::class.java)?.performanceDelegate?.initPerformanceMonitor(
                it
            )
            ServiceManager.dispatchLifecycle(
                it,
                "application_create",
                true
            )
            ServiceManager.getService(HostService::class.java)?.aLoggerDelegate?.initALogger(it)


            ALogger.i(TAG, "[osdk_init]prepare")
            // The initializer gets a callback to resolve the channel lazily, with the init guard
            // turned off because init is still in progress at that point.
            SdkInitializer.instance.setReLoadChannel { method: String ->
                tryReLoadRealChannel(
                    method,
                    false
                )
            }

            GBSDKMonitor.monitorEvent(
                "osdk_core_prepare_before_zeus",
                null,
                mapOf("cost" to (System.currentTimeMillis() - start).toDouble())
            )

            CommonCoreData.getInstance().sendLog("game_launch", null)
            // The lambda runs on prepare success: it notifies the channel, marks the state
            // PREPARED, and only then may load a local patch.
            PrepareRunner.instance.start(it) {
                ALogger.i(TAG, "[osdk_init]onPrepareSuccess")
                tryReLoadRealChannel("onPrepareSuccess", false)?.onPrepareSuccess(it)
                InitStateManager.instance.updateState(InitStateManager.InitState.PREPARED)

                val piperService = ServiceManager.getService(
                    HostService::class.java
                )?.frankieDelegate
                // loadLocalPatch runs only when the delegate exists and its init returns true;
                // init is told whether this is the main process.
                if (piperService != null && piperService.init(
                        it,
                        ProcessUtils.isInMainProcess(it)
                    )
                ) {
                    ServiceManager.getService(HostService::class.java)?.frankieDelegate?.loadLocalPatch()
                }
            }
            // Measured right after start returns, so any work the runner finishes later through
            // its callback is not included in this cost.
            GBSDKMonitor.monitorEvent(
                "prepare",
                null,
                mapOf("cost" to (System.currentTimeMillis() - start).toDouble())
            )
            ALogger.i(
                TAG,
                "[osdk_init]prepare asyn end, cost: " + (System.currentTimeMillis() - start)
            )
        }
    }


    /**
     * 允许 Public 注解的服务
     *
     * @param clazz service class.
     * @return service implement
     */
    override fun <T : IService?> getService(clazz: Class<T>): T? {
        // Services without the Public annotation return null at once, without a lookup and without
        // a failure event.
        if (clazz.getAnnotation(Public::class.java) != null) {
            val t = ServiceManager.getService(clazz)
            if (t == null) {
                // A missing Public service is reported together with the current init state, which
                // helps tell an early call from a missing plugin.
                recordWhenFail(clazz)
            }
            return t as T?
        }
        return null
    }

    /**
     * Sends a monitor event with the service's simple name, the current init state name and the
     * configured app id, and an empty metric map.
     */
    private fun <T> recordWhenFail(clazz: Class<T>) {
        val coreData = CommonCoreData.getInstance()
        val eventParams: MutableMap<String, String> = mutableMapOf()
        eventParams["service"] = clazz.simpleName
        eventParams["state"] = InitStateManager.instance.getCurrentState().stateName
        eventParams["app"] = coreData.config.appId

        GBSDKMonitor.monitorEvent(
            "osdk_core_sdk_init_get_service_fail", eventParams, emptyMap()
        )
    }

    companion object {
        private const val TAG = "BaseChannel"
    }
}
