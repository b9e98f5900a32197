/*
 * A strategy handler that removes a whole tree; its resolve is shared with DelFileTask.
 */
package jaldalix.common.host

import android.content.Context
import java.io.File

/**
 * Deletes a folder (a path relative to the app's data folder, or an absolute one) with its contents.
 */
class DelFolderTask(private val path: String) : StrategyHandler("DelFolderTask") {
    override fun applyDownloadPolicy(context: Context?) {
        // deleteRecursively also removes a plain file at that path.
        resolve(context, path).deleteRecursively()
    }

    companion object {
        internal fun resolve(context: Context?, path: String): File {
            val file = File(path)
            // E.g. "cache/x" becomes <dataDir>/cache/x; with a null context a relative path is
            // used unchanged.
            return if (file.isAbsolute || context == null) file else File(context.applicationInfo.dataDir, path)
        }
    }
}
