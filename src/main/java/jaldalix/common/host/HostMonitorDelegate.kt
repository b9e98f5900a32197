/*
 * Implements MonitorDelegate by forwarding each monitoring call, arguments unchanged, to
 * MonitorImpl. The one exception is ensureNotReachHere, which reports through the npth delegate of
 * the HostService looked up in ServiceManager. The class holds no state of its own, so its
 * behaviour depends entirely on MonitorImpl and on the registered services.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.MonitorDelegate
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONObject

/**
 * 监控代理实现 - 将SDK内部监控调用委托到MonitorImpl
 */
class HostMonitorDelegate : MonitorDelegate {

    override fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        // extJson is non-null in this signature, unlike the nullable one that monitorApiError
        // passes on.
        MonitorImpl.monitorSLA(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    override fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        MonitorImpl.monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    override fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        MonitorImpl.monitorCommonLog(logType, logExtr)
    }

    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        MonitorImpl.monitorEvent(serviceName, category, metric, logExtr)
    }

    /**
     * This overload takes maps instead of JSON. Kotlin picks between the two by argument type, so
     * passing a bare null for both category and metric would be ambiguous.
     */
    override fun monitorEvent(
        serviceName: String?,
        category: Map<String, String>?,
        metric: Map<String, Double>?,
        logExtr: JSONObject?
    ) {
        MonitorImpl.monitorEvent(serviceName, category, metric, logExtr)
    }

    override fun getLogTypeSwitch(name: String): Boolean {
        return MonitorImpl.getLogTypeSwitch(name)
    }

    override fun ensureNotReachHere(tag: String, msg: String?, throwable: Throwable) {
        // If no HostService is registered or it has no npth delegate, the report is silently
        // dropped. A null msg is sent as "".
        ServiceManager.getService(HostService::class.java)?.npthDelegate?.reportCustomError(tag, msg ?: "", throwable)
    }

    override fun initMonitor(context: Context) {
        MonitorImpl.initMonitor(context)
    }
}
