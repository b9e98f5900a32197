/*
 * Implements the AppLog delegate by forwarding each call to the static AppLog API, so every caller
 * shares one global instance. init is the only step with a required order: AppLog is initialised
 * first, and then the core data's held-back logs are flushed into it.
 */
package jaldalix.common.host

import android.app.Activity
import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.applog.IActiveCustomParamsCallback
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogEventHandler
import org.json.JSONObject

/**
 * AppLog through its global instance. Once AppLog has started, the events the core data held
 * back are sent.
 */
open class AppLogDelegateImpl : AppLogDelegate {

    override fun getDid(): String = AppLog.getDid()

    override fun getUserUniqueID(): String = AppLog.getUserUniqueID()

    override fun setUserUniqueID(id: String) {
        AppLog.setUserUniqueID(id)
    }

    override fun addDataObserver(observer: IDataObserver) {
        AppLog.addDataObserver(observer)
    }

    override fun setEventHandler(handler: IAppLogEventHandler) {
    }

    override fun setActiveCustomParams(callback: IActiveCustomParamsCallback) {
        AppLog.setActiveCustomParams(callback)
    }

    override fun setHeaderInfo(headerInfo: Map<String, *>) {
        AppLog.setHeaderInfo(headerInfo)
    }

    override fun init(context: Context, config: InitConfig, activity: Activity) {
        AppLog.init(context, config, activity)
        // Runs after AppLog.init, so the held-back events reach an initialised AppLog.
        CommonCoreData.getInstance().flushPendingLogs()
    }

    override fun setUserAgent(userAgent: String) {
        AppLog.setUserAgent(userAgent)
    }

    override fun isStarted(): Boolean = AppLog.hasStarted()

    /**
     * Events go straight to AppLog; nothing is held back here, unlike the core data's pending
     * logs.
     */
    override fun onEventV3(event: String, params: JSONObject) {
        AppLog.onEventV3(event, params)
    }
}
