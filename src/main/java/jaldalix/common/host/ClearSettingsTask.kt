/*
 * A strategy handler whose whole work is done by the condition it is given.
 */
package jaldalix.common.host

import android.content.Context

/**
 * Clears settings through the condition it is given.
 */
class ClearSettingsTask(private val condition: ClearSettingsCondition) : StrategyHandler("ClearSettingsTask") {

    interface ClearSettingsCondition {
        fun clearSettings(): Boolean
    }

    override fun applyDownloadPolicy(context: Context?) {
        // The Boolean result is ignored, so the task behaves the same whether or not anything was
        // cleared.
        condition.clearSettings()
    }
}
