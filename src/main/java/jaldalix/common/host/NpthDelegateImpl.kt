/*
 * Installs a process-wide uncaught-exception handler. It records each crash, gives each launch
 * strategy a chance to act on it, and then hands the crash to the handler installed before. Custom
 * errors are only logged and recorded, never passed to strategies.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.NpthDelegate
import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

/**
 * Crash reporting: uncaught crashes and custom errors go to CrashRecorder; a crash then goes on to
 * the handler that was there.
 */
class NpthDelegateImpl : NpthDelegate {

    override fun initNpth(context: Context) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Calling initNpth again does not wrap the handler a second time.
        if (previous is CrashHandler) {
            return
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previous))
    }

    override fun reportCustomError(tag: String, msg: String, throwable: Throwable) {
        ALogger.w(TAG, "custom error [$tag] $msg", throwable)
        CrashRecorder.record(throwable)
    }

    private class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            ALogger.w(TAG, "crash in ${t.name}", e)
            CrashRecorder.record(e)
            // Strategies run before the previous handler gets the crash.
            DownloadStrategies.getLaunchStrategies(FrameworkInit.app).forEach { it.tryApply(t, e) }
            previous?.uncaughtException(t, e)
        }
    }

    companion object {
        private const val TAG = "NpthDelegateImpl"
    }
}
