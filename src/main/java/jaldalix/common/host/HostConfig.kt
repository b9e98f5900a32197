/*
 * Maps the host_config object onto this class with Gson. Fields missing from the JSON keep the
 * defaults below, so the lists stay null and the numbers stay 0.
 */
package jaldalix.common.host

import com.bytedance.ttgame.tob.common.host.base.impl.performance.GBCrashPortrait
import com.bytedance.ttgame.tob.common.host.base.impl.performance.LaunchStrategy
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The host config, from the "host_config" object of the host settings: launch strategies, crash
 * portraits, and how long and how often launch crashes are reported.
 */
class HostConfig {
    @SerializedName("launch_strategies")
    var launchStrategies: List<LaunchStrategy>? = null

    @SerializedName("crash_portraits")
    var crashPortraits: List<GBCrashPortrait>? = null

    @SerializedName("send_duration")
    var sendDuration: Long = 0

    @SerializedName("retry_count")
    var retryCount: Int = 0

    companion object {
        fun getConfig(): HostConfig {
            // With no host_config object, a default instance is returned rather than null.
            val json = HostSettings.settings.optJSONObject("host_config") ?: return HostConfig()
            // A field of the wrong JSON type makes fromJson throw, and getConfig passes the
            // exception on.
            return Gson().fromJson(json.toString(), HostConfig::class.java)
        }
    }
}
