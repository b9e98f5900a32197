/*
 * Implements the host's performance delegate by wiring three plugins to the application.
 */
package jaldalix.common.host

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.PerformanceDelegate
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

/**
 * The performance monitor has no library in this host; it starts the system-optimizing plugins.
 */
class PerformanceDelegateImpl : PerformanceDelegate {

    override fun initPerformanceMonitor(context: Context) {
        ALogger.i(TAG, "initPerformanceMonitor")
        val app = context.applicationContext as Application
        // Each plugin runs attach, init and start in that order before the next begins, so the
        // list order is the start order.
        listOf(PthreadCreateHookPlugin(0), MtkPvrOptimizerPlugin(false), ProviderInstalledFailedPlugin()).forEach {
            it.attach(app)
            it.init(app)
            it.start()
        }
    }

    companion object {
        private const val TAG = "PerformanceDelegateImpl"
    }
}
