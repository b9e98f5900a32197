/*
 * init writes one info line with the host's package name under a fixed tag and has no other
 * effect, so it can be called more than once.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.common.utility.Logger

/**
 * Starts the log: the writer logs through Logger, which needs no set-up, so this marks the start.
 */
object ALoggerInitializer {
    private const val TAG = "ALoggerInitializer"

    @JvmStatic
    fun init(context: Context) {
        Logger.i(TAG, "ALogger started for ${context.packageName}", null)
    }
}
