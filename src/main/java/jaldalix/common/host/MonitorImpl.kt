/*
 * Every monitor entry point writes one info line to ALogger under the MonitorImpl tag, with its
 * arguments formatted into the text. Nothing is counted, batched or sent. Only getLogTypeSwitch
 * returns a value, and it parses the settings response again on each call, so a new response is
 * seen at once.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import org.json.JSONObject

/**
 * The SDK monitor. No monitor service is reachable from this host, so each record is written to
 * the log; the log-type switches come from the settings response's "log_type_switch" object.
 */
object MonitorImpl {
    private const val TAG = "MonitorImpl"

    @JvmStatic
    fun monitorSLA(
        sendDuration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?,
        status: Int, extJson: JSONObject
    ) {
        // Null arguments are printed as the text null.
        ALogger.i(TAG, "sla $sendUrl ip=$sendIp status=$status duration=$sendDuration time=$sendTime trace=$traceCode $extJson")
    }

    @JvmStatic
    fun monitorApiError(
        duration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?,
        status: Int, extJson: JSONObject?
    ) {
        ALogger.i(TAG, "api error $sendUrl ip=$sendIp status=$status duration=$duration time=$sendTime trace=$traceCode $extJson")
    }

    @JvmStatic
    fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        ALogger.i(TAG, "common log $logType $logExtr")
    }

    @JvmStatic
    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, logExtr: JSONObject?) {
        ALogger.i(TAG, "event $serviceName category=$category metric=$metric extra=$logExtr")
    }

    @JvmStatic
    fun monitorEvent(
        serviceName: String?, category: Map<String, String>?, metric: Map<String, Double>?, logExtr: JSONObject?
    ) {
        // This overload prints the maps' own toString, e.g. {scene=login}.
        ALogger.i(TAG, "event $serviceName category=$category metric=$metric extra=$logExtr")
    }

    @JvmStatic
    fun getLogTypeSwitch(name: String): Boolean {
        // With no settings response yet, every log type is off.
        val response = CommonCoreData.getInstance().settingsResponse ?: return false
        // E.g. {"log_type_switch":{"crash":true}} gives true for "crash", and false for any other
        // name or when the object is missing.
        return DownloadUtils.parseJson(response).optJSONObject("log_type_switch")?.optBoolean(name, false) ?: false
    }

    @JvmStatic
    fun initMonitor(context: Context) {
        ALogger.i(TAG, "initMonitor ${context.packageName}")
    }
}
