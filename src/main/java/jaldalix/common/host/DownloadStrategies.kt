/*
 * Turns the launch strategy and crash portrait entries in HostConfig into runtime objects.
 * getLaunchStrategies copies each LaunchStrategy's matching fields into a LaunchStrategyInfo. It
 * picks a handler from strategyType through createHandler and wraps both, with the retry count and
 * context, into a LaunchStrategyTask. getCrashPortraits does a similar field copy with no handler.
 * Send duration and retry count fall back to built-in defaults when the configured value is zero
 * or negative. Every call reads HostConfig again, so results follow whatever config is current at
 * that moment.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.library.luffy.Luffy
import com.bytedance.ttgame.tob.common.host.base.impl.performance.GBCrashPortrait
import com.bytedance.ttgame.tob.common.host.base.impl.performance.LaunchStrategy
import com.volcengine.zeus.Zeus
import org.json.JSONObject

/**
 * 启动策略处理中心
 * 根据配置创建启动策略任务及崩溃画像列表
 */
object DownloadStrategies {
    
    // ==================== 策略类型常量 ====================
    private const val TYPE_DEL_FOLDER = "del_folder"
    private const val TYPE_DEL_FILE = "del_file"
    private const val TYPE_CLEAR_DB = "clear_db"
    private const val TYPE_CLEAR_SETTINGS = "clear_settings"
    private const val TYPE_CLEAR_ALL = "clear_all"
    /**
     * These strings must match strategyType values in the config exactly; any other value yields
     * no handler.
     */
    private const val TYPE_HANDLE_PLUGIN = "handle_plugin"
    
    // ==================== 默认值 ====================
    private const val DEFAULT_RETRY_COUNT = 3
    /**
     * Used by getSendDuration when the configured sendDuration is not positive.
     */
    private const val DEFAULT_DURATION = 10000L

    // ==================== 策略处理器 ====================
    
    /**
     * 清除设置处理器
     */
    class ClearSettingsHandler(private val settingsName: String) : ClearSettingsTask.ClearSettingsCondition {
        /**
         * Removes the entry keyed by settingsName from the "_gsdk_remote_config_repo" store and
         * returns true whether or not the key existed.
         */
        override fun clearSettings(): Boolean {
            Luffy.getInstance().remove("_gsdk_remote_config_repo", settingsName)
            return true
        }
    }
    
    /**
     * 插件下载/更新处理器
     */
    class DownloadPluginHandler(jsonStr: String) : StrategyHandler("DownloadPluginHandler") {
        var pluginVersion = 0
        var pluginPackageName: String = ""
        var allowDownload = false

        /**
         * Only the JSONObject constructor can throw here. On malformed input, all three fields
         * keep 0, "" and false. Missing keys give the same values through the optX defaults.
         */
        init {
            try {
                val obj = JSONObject(jsonStr)
                pluginPackageName = obj.optString("pluginPackageName")
                pluginVersion = obj.optInt("version")
                allowDownload = obj.optBoolean("isAllow")
            } catch (_: Exception) {
                // JSON格式错误，使用默认值
            }
        }

        /**
         * The context is ignored; only the three values parsed in init reach Zeus.
         */
        override fun applyDownloadPolicy(context: Context?) {
            Zeus.setAllowDownloadPlugin(pluginPackageName, pluginVersion, allowDownload)
        }

        override fun getHandlerName(): String = "DownloadPluginHandler"
    }

    // ==================== 策略任务工厂 ====================
    
    /**
     * 创建策略处理器
     */
    private fun createHandler(strategyType: String, param: String): StrategyHandler? {
        // An unknown type returns null, but getLaunchStrategies still builds a task for it with a
        // null handler. Example: type "del_file" with param "a.log" gives DelFileTask("a.log").
        return when (strategyType) {
            TYPE_DEL_FOLDER -> DelFolderTask(param)
            TYPE_DEL_FILE -> DelFileTask(param)
            TYPE_CLEAR_DB -> ClearDbTask(param)
            TYPE_CLEAR_SETTINGS -> ClearSettingsTask(ClearSettingsHandler(param))
            TYPE_CLEAR_ALL -> ClearAllTask()
            TYPE_HANDLE_PLUGIN -> DownloadPluginHandler(param)
            else -> null
        }
    }
    
    /**
     * 获取启动策略处理列表
     */
    fun getLaunchStrategies(context: Context): List<LaunchStrategyTask> {
        val tasks = mutableListOf<LaunchStrategyTask>()
        val launchStrategies = HostConfig.getConfig().launchStrategies

        // A null strategy list leaves tasks empty, so the caller gets an empty list, never null.
        launchStrategies?.forEach { strategy: LaunchStrategy ->
            // 创建策略信息对象
            val strategyInfo = LaunchStrategyInfo().apply {
                processName = strategy.processName
                clazzName = strategy.clazzName
                methodName = strategy.methodName
                threadName = strategy.threadName
                detailMessage = strategy.detailMessage
                throwableClassName = strategy.throwableClassName
                osVersion = strategy.osVersion
            }

            val handler = createHandler(strategy.strategyType, strategy.param)
            // getRetryCount is evaluated per strategy, rereading the config for each task.
            tasks.add(LaunchStrategyTask(strategyInfo, handler, getRetryCount(), context))
        }

        return tasks
    }
    
    /**
     * 获取发送时长
     */
    fun getSendDuration(): Long {
        // Example: sendDuration 0 or -5 gives 10000, while 5000 is kept as 5000.
        return HostConfig.getConfig().sendDuration.takeIf { it > 0 } ?: DEFAULT_DURATION
    }
    
    /**
     * 获取重试次数
     */
    fun getRetryCount(): Int {
        // Example: retryCount -1 gives 3, while 2 stays 2.
        return HostConfig.getConfig().retryCount.takeIf { it > 0 } ?: DEFAULT_RETRY_COUNT
    }

    /**
     * 获取崩溃画像列表
     */
    fun getCrashPortraits(): List<CrashPortraitInfo> {
        val portraitList = mutableListOf<CrashPortraitInfo>()
        val crashPortraits = HostConfig.getConfig().crashPortraits

        crashPortraits?.forEach { portrait: GBCrashPortrait ->
            val portraitInfo = CrashPortraitInfo().apply {
                processName = portrait.processName
                clazzName = portrait.clazzName
                methodName = portrait.methodName
                threadName = portrait.threadName
                // updateVersion is copied only for portraits; the launch strategy copy above has
                // no such field.
                updateVersion = portrait.updateVersion
                detailMessage = portrait.detailMessage
                throwableClassName = portrait.throwableClassName
                osVersion = portrait.osVersion
            }
            portraitList.add(portraitInfo)
        }

        return portraitList
    }
}
