/*
 * A strategy handler that LaunchStrategyTask can run after a matching crash.
 */
package jaldalix.common.host

import android.content.Context
import java.io.File

/**
 * Clears all the app's data: every file and folder in its data folder except the lib folder.
 */
class ClearAllTask : StrategyHandler("ClearAllTask") {
    override fun applyDownloadPolicy(context: Context?) {
        // A null context, or one without application info, ends the task with nothing deleted.
        val dataDir = File(context?.applicationInfo?.dataDir ?: return)
        // Only the top-level lib entry is spared; a null listing deletes nothing.
        dataDir.listFiles()?.filter { it.name != "lib" }?.forEach { it.deleteRecursively() }
    }
}
