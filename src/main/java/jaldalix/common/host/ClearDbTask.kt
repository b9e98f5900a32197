/*
 * A strategy handler run by LaunchStrategyTask that removes the named database through Context.
 */
package jaldalix.common.host

import android.content.Context

/**
 * Deletes one of the app's databases.
 */
class ClearDbTask(private val dbName: String) : StrategyHandler("ClearDbTask") {
    override fun applyDownloadPolicy(context: Context?) {
        // A null context does nothing, and deleteDatabase's result is ignored.
        context?.deleteDatabase(dbName)
    }
}
