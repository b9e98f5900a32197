/*
 * Checks at startup that the dependency components reported by ICoreDataService fit the osdk type,
 * and that the configured union mode is the one that type needs. check derives the required and
 * forbidden component tags and the required union mode from osdkType. buildResult then runs three
 * sub-checks and appends their hints after a scope sentence. On failure it shows a blocking dialog
 * and returns code -5. A missing or empty component string skips every check and returns success.
 */
package jaldalix.common.host

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

class ComponentsChecker : InitChecker.Checker {
    override fun check(activity: Activity): InitChecker.CheckResult {
        val coreService = ServiceManager.getService(ICoreDataService::class.java)
        // Components arrive as one underscore-joined string and blank pieces are dropped, so
        // "union_cps_" gives [union, cps]. A null string becomes an empty list.
        val componentsList = coreService.components
            ?.split("_")
            ?.filter {
                it.isNotBlank()
            }
            .orEmpty()
        if (componentsList.isEmpty()) {
            return InitChecker.success
        }
        val osdkType = coreService.osdkType
        val shouldHasComponents = mutableListOf<String>()
        val shouldNotHasComponents = mutableListOf<String>()
        var realUnionMode = coreService.config.unionMode
        val scopedMsg: String
        val configUnionMode: Int
        // Each known type requires one tag and forbids the other two, while Android_Else forbids
        // all three. configUnionMode is the union_mode that type needs, and 100 means the field
        // should be absent.
        when (osdkType) {
            "Android_Merge", "Android_GameId" -> {
                shouldHasComponents.add(UNION_TAG)
                configUnionMode = 1
                shouldNotHasComponents.add(CPS_TAG)
                shouldNotHasComponents.add(DATALINK_TAG)
                scopedMsg = "接入抖音渠道分账能力(osdk_type 配置为 $osdkType)时"
            }
            "Android_Official" -> {
                shouldHasComponents.add(CPS_TAG)
                configUnionMode = 2
                shouldNotHasComponents.add(UNION_TAG)
                shouldNotHasComponents.add(DATALINK_TAG)
                scopedMsg = "接入抖音渠道分账能力(osdk_type 配置为 $osdkType)时"
            }
            "Omnichannel_DataLink",
            "Omnichannel_ActivityLink" -> {
                shouldHasComponents.add(DATALINK_TAG)
                configUnionMode = 100
                shouldNotHasComponents.add(UNION_TAG)
                shouldNotHasComponents.add(CPS_TAG)
                scopedMsg = "接入全官服用户促活能力(osdk_type 配置为 $osdkType)时"
            }
            "Android_Else" -> {
                shouldNotHasComponents.add(UNION_TAG)
                shouldNotHasComponents.add(CPS_TAG)
                shouldNotHasComponents.add(DATALINK_TAG)
                configUnionMode = 100
                // The wording depends on whether config.osdkType is blank, not on
                // coreService.osdkType, which chose this branch.
                scopedMsg = "仅接入抖音游戏SDK进阶能力(osdk_type ${if (
                    coreService.config.osdkType.isNullOrBlank()
                ) "不配置" else "配置为 $osdkType"})时"
            }
            else -> {
                // Unknown types require and forbid nothing, so only the union mode check against
                // 100 can fail, and the message then has no scope sentence.
                scopedMsg = ""
                configUnionMode = 100
            }
        }

        return buildResult(
            componentsList,
            shouldHasComponents,
            shouldNotHasComponents,
            configUnionMode,
            realUnionMode,
            scopedMsg,
            activity
        )
    }

    private fun buildResult(
        componentsList: List<String>,
        shouldHasComponents: MutableList<String>,
        shouldNotHasComponents: MutableList<String>,
        configUnionMode: Int,
        realUnionMode: Int,
        scopedMsg: String,
        activity: Activity
    ): InitChecker.CheckResult {
        val warningMsg = StringBuilder(scopedMsg)

        // All three checks are evaluated before folding, so every failing check adds its hint even
        // after an earlier one fails. For example, Android_Official with components [union, cps]
        // and union_mode 2 fails only the removal check, so the message is the scope sentence plus
        // a removal hint naming union.
        val result = mutableListOf(
            checkAdditions(componentsList, shouldHasComponents),
            checkRemovals(componentsList, shouldNotHasComponents),
            checkUnionMode(configUnionMode, realUnionMode)
        ).fold(true) { successTillNow, result ->
            warningMsg.append(result.second)
            successTillNow && result.first
        }

        return if (result) {
            InitChecker.success
        } else {
            val msg = warningMsg.toString()
            // The dialog is only requested, and the failure result is returned without waiting for
            // the user.
            showWarning(activity, msg)
            InitChecker.CheckResult(-5, msg)
        }
    }

    private fun checkAdditions(
        componentsList: List<String>, shouldHasComponents: MutableList<String>
    ): Pair<Boolean, String> {
        val result = shouldHasComponents.filter {
            !componentsList.contains(it)
        }

        return when {
            // Hints start with a comma so they read on directly after the scope sentence or a
            // previous hint. Several tags are joined with the Chinese enumeration comma.
            result.isEmpty() -> true to ""
            else -> false to ", 需要添加对 ${result.joinToString("、")} 组件的依赖"
        }
    }

    private fun checkRemovals(
        componentsList: List<String>, shouldNotHasComponents: MutableList<String>
    ): Pair<Boolean, String> {
        val result = shouldNotHasComponents.filter {
            componentsList.contains(it)
        }
        return when {
            result.isEmpty() -> true to ""
            else -> false to ", 需要移除对 ${result.joinToString("、")} 组件的依赖"
        }
    }

    private fun checkUnionMode(
        configUnionMode: Int, realUnionMode: Int
    ): Pair<Boolean, String> {
        if (realUnionMode == configUnionMode) {
            return true to ""
        }
        // A required mode of 100 produces a hint to remove union_mode instead of setting it.
        val result = if (configUnionMode != 100) {
            ", config.json 配置文件中 union_mode 字段需要配置为 $configUnionMode"
        } else {
            ", config.json 配置文件中 union_mode 字段需要移除"
        }
        return false to result
    }

    private fun showWarning(activity: Activity, warningMsg: String) {
        // The dialog has to be created on the main thread, so calls from other threads are posted
        // to the main-thread executor.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            AppExecutors.getInstance().mainThread().execute(object : Runnable {
                override fun run() {
                    showWarningDialog(activity, warningMsg)
                }
            })
        } else {
            showWarningDialog(activity, warningMsg)
        }
    }

    fun showWarningDialog(activity: Activity, warningMsg: String) {
        // Any exception while building or showing the dialog is logged and swallowed, including
        // when the call was posted to the main thread.
        try {
            // The dialog is not cancelable, so the positive button, which cancels it through
            // CancelClickListener, is the only way to close it.
            AlertDialog.Builder(activity)
                .setTitle("组件依赖错误")
                .setMessage(warningMsg)
                .setCancelable(false)
                .setPositiveButton(
                    "我知道啦",
                    CancelClickListener
                )
                .show()
        } catch (e: Exception) {
            ALogger.w(
                TAG,
                "[osdk_init]ComponentsChecker.showWarningDialog show dialog error!!",
                e
            )
        }
    }

    /**
     * This stateless singleton is shared by every warning dialog. The dialog argument is nullable,
     * hence the safe call.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }

    companion object {
        private const val TAG = "ComponentsChecker"
        private const val UNION_TAG = "union"
        private const val CPS_TAG = "cps"
        private const val DATALINK_TAG = "datalink"
    }
}
