/*
 * Implements HostService by handing out one delegate of each kind. Each delegate is built by its
 * provider on first request and then cached for the life of this service object. The providers are
 * passed to lazy as initializer functions, so no delegate exists until its getter first runs, and
 * later calls return the same instance. The service also reports itself as a to-B host and serves
 * a small constant map that it fills on first access.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.ALoggerDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.FrankieDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.LuffyDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.MonitorDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.NpthDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.PerformanceDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.SalvageLogDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.TTNetDelegate
import com.meituan.robust.ChangeQuickRedirect

class TobHostService : HostService {

    /**
     * lazy with no mode argument uses synchronized initialization, so concurrent first reads still
     * run the provider only once and share the result.
     */
    private val npthDelegateLazy by lazy(NpthDelegateProvider.npthDelegateProvider)

    private val luffyDelegateLazy by lazy(LuffyDelegateProvider.luffyDelegateProvider)

    private val salvageLogDelegateLazy by lazy(SalvageLogDelegateProvider.salvageLogDelegateProvider)

    private val aLoggerDelegateLazy by lazy(ALoggerDelegateProvider.aLoggerDelegateProvider)

    /**
     * The AppLog channel check runs only once here, when this property is first read. A later
     * change to the flag does not replace the cached delegate.
     */
    private val applogDelegateLazy by lazy(AppLogDelegateProvider.appLogDelegateProvider)

    private val frankieDelegateLazy by lazy(FrankieDelegateProvider.frankieDelegateProvider)

    private val performanceDelegateLazy by lazy(PerformanceDelegateProvider.performanceDelegateProvider)

    private val monitorDelegateLazy by lazy(MonitorDelegateProvider.monitorDelegateProvider)

    private val ttnetDelegateLazy by lazy(TTNetDelegateProvider.ttnetDelegateProvider)

    override fun getALoggerDelegate(): ALoggerDelegate = aLoggerDelegateLazy

    override fun getAppLogDelegate(): AppLogDelegate = applogDelegateLazy

    override fun getFrankieDelegate(): FrankieDelegate = frankieDelegateLazy

    override fun getLuffyDelegate(): LuffyDelegate = luffyDelegateLazy

    override fun getMonitorDelegate(): MonitorDelegate = monitorDelegateLazy

    override fun getNpthDelegate(): NpthDelegate = npthDelegateLazy

    override fun getPerformanceDelegate(): PerformanceDelegate = performanceDelegateLazy

    override fun getSalvageLogDelegate(): SalvageLogDelegate = salvageLogDelegateLazy

    override fun getTTNetDelegate(): TTNetDelegate = ttnetDelegateLazy

    override fun isHostToB(): Boolean = true

    private val constantMap = HashMap<String, String>()
    /**
     * Filled on the first call while empty, then returned as the same map. For example, the first
     * call adds one entry mapping CONFIG_JSON_PATH_KEY to config.json, and a second call finds the
     * map non-empty and returns it unchanged.
     */
    override fun getHostConstantMap(): Map<String, String> {
        if (constantMap.isEmpty()) {
            constantMap["CONFIG_JSON_PATH_KEY"] = "config.json"
        }
        return constantMap
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
