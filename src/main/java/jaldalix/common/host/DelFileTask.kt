/*
 * A strategy handler that resolves its path the way DelFolderTask does and removes one file.
 */
package jaldalix.common.host

import android.content.Context

/**
 * Deletes one file (a path relative to the app's data folder, or an absolute one).
 */
class DelFileTask(private val path: String) : StrategyHandler("DelFileTask") {
    override fun applyDownloadPolicy(context: Context?) {
        val file = DelFolderTask.resolve(context, path)
        // A folder or missing path at that location is left alone.
        if (file.isFile) {
            file.delete()
        }
    }
}
