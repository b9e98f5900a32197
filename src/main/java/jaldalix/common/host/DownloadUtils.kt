/*
 * Helpers for download setup. They parse JSON leniently, peel plugin wrapper contexts back to the
 * context they wrap, and choose a download directory that is created if missing.
 * resolveDownloadPath depends on ensureDirectory, which returns the absolute path even if creation
 * failed. Callers should therefore check the directory itself.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.volcengine.zeus.PluginContext
import com.volcengine.zeus.activity.GenerateProxyActivity
import com.volcengine.zeus.wrapper.PluginActivityWrapper
import com.volcengine.zeus.wrapper.PluginApplicationWrapper
import com.volcengine.zeus.wrapper.PluginFragmentActivityWrapper
import org.json.JSONObject
import java.io.File

/**
 * 下载工具类
 */
object DownloadUtils {
    
    /**
     * A relative name given to getExternalFilesDir, so it lands under the app's external files
     * area.
     */
    private const val DEFAULT_PATH = "osdk_download/default"
    private const val TAG = "DownloadUtils"
    
    /**
     * 解析 JSON 字符串（带异常处理）
     */
    fun parseJson(jsonStr: String): JSONObject {
        // Malformed or empty input yields an empty JSONObject, so callers cannot tell bad input
        // apart from "{}".
        return try {
            JSONObject(jsonStr)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    /**
     * 解析 Context（处理插件化包装）
     */
    fun unwrapContext(context: Context): Context {
        // Only one wrapper level is removed, and the first matching branch wins. If the wrapped
        // field is null, the wrapper itself is returned.
        return when (context) {
            is PluginContext -> context.mOriginContext ?: context

            is PluginFragmentActivityWrapper -> context.originActivity ?: context

            is PluginActivityWrapper -> context.mOriginActivity ?: context

            is PluginApplicationWrapper -> context.mOriginApplication ?: context

            is GenerateProxyActivity -> context.mTargetActivity ?: context

            else -> context
        }
    }

    /**
     * 解析下载保存路径
     * @param context 上下文
     * @param customPath 自定义路径，为空则使用默认路径
     * @return 下载目录的绝对路径，无法获取时返回空字符串
     */
    fun resolveDownloadPath(context: Context, customPath: String): String {
        // A whitespace-only customPath counts as blank and falls back to the default location.
        return if (customPath.isNotBlank()) {
            ensureDirectory(File(customPath))
        } else {
            // getExternalFilesDir can return null when external storage is unavailable, which
            // produces "".
            context.getExternalFilesDir(DEFAULT_PATH)?.let {
                ensureDirectory(it)
            } ?: ""
        }
    }

    /**
     * 确保目录存在
     */
    private fun ensureDirectory(file: File): String {
        try {
            if (!file.exists()) {
                // File.mkdirs creates missing parent folders too; its result is ignored. The
                // absolute path is returned even when the directory was not created.
                file.mkdirs()
            }
        } catch (e: Exception) {
            // Failures from exists or mkdirs are logged at info level and do not stop the path
            // from being returned.
            ALogger.i(TAG, "mkdir error", e)
        }
        return file.absolutePath
    }


}
