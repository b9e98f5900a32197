/*
 * Each getInstance wraps the cached host settings' download_setting object afresh; a missing
 * object gives an empty one, so every option takes its default.
 */
package jaldalix.common.host

import org.json.JSONObject

/**
 * The downloader's settings, from the "download_setting" object of the host settings.
 */
class DownloadSetting private constructor(val json: JSONObject) {
    /**
     * True when the key is missing.
     */
    val enableAppInstallDownloadReceiver: Boolean
        get() = json.optBoolean("enable_app_install_download_receiver", true)

    companion object {
        fun getInstance(): DownloadSetting =
            DownloadSetting(HostSettings.settings.optJSONObject("download_setting") ?: JSONObject())
    }
}
