/*
 * Loads the asset file on the first use of settings and keeps the result for the process; the URL
 * getters read from it on each call.
 */
package jaldalix.common.host

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit
import org.json.JSONObject

/**
 * The host layer's settings, read once from assets/host_settings.json: the report and patch-list
 * addresses, the plugin packages, the host config, the update hint and the download setting.
 */
object HostSettings {
    private const val FILE = "host_settings.json"

    @JvmStatic
    val settings: JSONObject by lazy {
        // Falls back to CommonCoreData's context when the framework has no app yet, so one of the
        // two must be set before first access.
        val context = FrameworkInit.app ?: CommonCoreData.getInstance().appContext
        try {
            JSONObject(context.assets.open(FILE).bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            // A missing or malformed file leaves an empty object, so the URL getters return "" and
            // every other reader gets its default.
            JSONObject()
        }
    }

    @JvmStatic
    val reportBaseUrl: String get() = settings.optString("report_base_url")

    @JvmStatic
    val patchConfigUrl: String get() = settings.optString("patch_config_url")
}
