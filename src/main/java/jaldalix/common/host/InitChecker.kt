/*
 * Runs a fixed list of startup checkers against an activity and returns the first failing
 * CheckResult, or the shared success result when all pass. Code 0 means success. An exception from
 * any checker is logged and also reported as success.
 */
package jaldalix.common.host

import android.app.Activity
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

object InitChecker {
    private const val TAG = "InitChecker"
    private val SUCCESS = CheckResult(0, "success")


    fun check(activity: Activity): CheckResult {
        try {
            // The loop stops at the first failure, so later checkers do not run.
            checkers.forEach {
                val result = it.check(activity)
                if (!result.isSuccess) {
                    return result
                }
            }
        } catch (e: Exception) {
            ALogger.w(TAG, "[osdk_init]InitChecker.check error!!", e)
            return SUCCESS
        }
        return SUCCESS
    }

    class CheckResult(@JvmField val code: Int, @JvmField val message: String) {
        val isSuccess: Boolean get() = code == 0
    }

    interface Checker {
        /**
         * 需要保证不能抛出异常
         *
         * @param activity activity
         * @return checkResult
         */
        fun check(activity: Activity): CheckResult
    }

    val success: CheckResult
        get() = SUCCESS

    /**
     * Because this is a getter, each access builds a new list holding a fresh ComponentsChecker.
     */
    private val checkers: List<Checker>
        get() = listOf(ComponentsChecker())
}
