/*
 * Decides whether a crash matches one strategy and, if so, runs its StrategyHandler. Runs are
 * counted in SharedPreferences so the limit holds across restarts. NpthDelegateImpl's crash
 * handler calls tryApply for each strategy before the crash goes on.
 */
package jaldalix.common.host

import android.content.Context
import android.os.Build
import com.bytedance.ttgame.tob.gradle.compliance.ProcessUtils

/**
 * Applies its handler when a launch crash matches its strategy, at most retryCount times over all
 * launches. Every field the strategy sets must match; a field it leaves empty matches anything.
 */
class LaunchStrategyTask(
    val info: LaunchStrategyInfo,
    val handler: StrategyHandler?,
    private val retryCount: Int,
    private val context: Context
) {

    fun matches(thread: Thread, throwable: Throwable): Boolean {
        // Only the top stack frame is compared; with an empty stack trace, clazzName and
        // methodName must be empty to match.
        val frame = throwable.stackTrace.firstOrNull()
        // The OS check compares against the SDK level as text, e.g. "29", and detailMessage only
        // has to occur somewhere inside the message.
        return same(info.processName, ProcessUtils.getCurProcessName(context)) &&
            same(info.threadName, thread.name) &&
            same(info.throwableClassName, throwable.javaClass.name) &&
            same(info.clazzName, frame?.className) &&
            same(info.methodName, frame?.methodName) &&
            same(info.osVersion, Build.VERSION.SDK_INT.toString()) &&
            (info.detailMessage.isNullOrEmpty() || throwable.message?.contains(info.detailMessage!!) == true)
    }

    /**
     * @return whether the handler was applied
     */
    fun tryApply(thread: Thread, throwable: Throwable): Boolean {
        val handler = handler ?: return false
        if (!matches(thread, throwable)) {
            return false
        }
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Fields left null become the text "null" in the key.
        val key = "${handler.getHandlerName()}|${info.throwableClassName}|${info.clazzName}|${info.methodName}"
        val applied = sp.getInt(key, 0)
        // E.g. with retryCount 2 the first two matches run the handler and the third returns
        // false; a count of 0 never runs it.
        if (applied >= retryCount) {
            return false
        }
        // commit writes before the handler runs, so the count is kept even if the handler fails or
        // the process ends.
        sp.edit().putInt(key, applied + 1).commit()
        handler.applyDownloadPolicy(context)
        return true
    }

    private fun same(expected: String?, actual: String?) = expected.isNullOrEmpty() || expected == actual

    companion object {
        private const val SP_NAME = "jaldalix_launch_strategy"
    }
}
