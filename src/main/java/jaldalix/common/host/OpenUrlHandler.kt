/*
 * Stores a matched URL's log extra in CommonCoreData, where AttributionInfo reads it; an unmatched
 * URL leaves the stored value as it was.
 */
package jaldalix.common.host

import android.net.Uri
import com.bytedance.ttgame.tob.common.host.base.api.core.DygameLogExtra
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

/**
 * Takes the log extra from the URL the game was opened with. A URL matches when it carries a
 * "log_extra" query parameter.
 */
class OpenUrlHandler private constructor() {

    fun handleOpenUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val logExtra = try {
            Uri.parse(url).getQueryParameter(KEY_LOG_EXTRA)
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (logExtra.isNullOrEmpty()) {
            ALogger.i(TAG, "handleOpenUrl no match: $url")
            return false
        }
        // The parameter arrives decoded, e.g. log_extra=%7B%7D stores {}.
        CommonCoreData.getInstance().logExtra = DygameLogExtra(logExtra)
        return true
    }

    companion object {
        private const val TAG = "OpenUrlHandler"
        private const val KEY_LOG_EXTRA = "log_extra"

        val instance = OpenUrlHandler()
    }
}
