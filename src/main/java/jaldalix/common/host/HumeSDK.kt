/*
 * Reads the APK's zip comment once per process and caches it; getChannelBlockJson parses the
 * cached text for AttributionInfo.
 */
package jaldalix.common.host

import android.content.Context
import org.json.JSONObject
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Reads the channel block that the packaging tool writes into the APK (its zip comment, a JSON
 * object such as {"channel":"c1","extra":{"click_id":"..."},"ex":{...}}).
 */
object HumeSDK {
    private const val VERSION = "1.0.0"

    @Volatile
    private var block: String? = null

    @JvmStatic
    fun getVersion(): String = VERSION

    /**
     * @return the raw channel block, or "" when the APK carries none
     */
    @JvmStatic
    fun getChannelBlock(context: Context): String {
        // An empty result is cached too, so an APK without a comment is not reopened on each call;
        // two first callers may both read, and both store the same text.
        block?.let { return it }
        val read = try {
            ZipFile(context.applicationInfo.sourceDir).use { it.comment }.orEmpty()
        } catch (e: IOException) {
            ""
        }
        block = read
        return read
    }

    @JvmStatic
    fun getChannelBlockJson(context: Context): JSONObject? {
        val raw = getChannelBlock(context)
        // A blank block gives null before any parsing.
        if (raw.isBlank()) {
            return null
        }
        return DownloadUtils.parseJson(raw.trim())
    }
}
