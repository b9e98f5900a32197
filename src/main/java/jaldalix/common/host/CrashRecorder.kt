/*
 * Serialises each crash into its own file under the app's files folder, and reads the files back
 * newest first. Older files are pruned after each write. Both functions lock on the object, so a
 * write and its pruning never interleave with a read.
 */
package jaldalix.common.host

import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps the crashes the crash delegate sees, one file each, so the debug screen of a later launch
 * can show them. The newest MAX_RECORDS are kept.
 */
object CrashRecorder {
    private const val DIR = "jaldalix_crash_records"
    private const val MAX_RECORDS = 10

    // A record's file is named "<time>_<nanoTime>": the newest names sort first.
    private val NEWEST_FIRST = compareByDescending<File> { it.name.substringBefore('_').toLongOrNull() ?: 0L }
        .thenByDescending { it.name.substringAfter('_').toLongOrNull() ?: 0L }

    private fun dir(): File = File(FrameworkInit.app.filesDir, DIR)

    @JvmStatic
    @Synchronized
    fun record(tr: Throwable) {
        val dir = dir()
        dir.mkdirs()
        val record = TimedThrowable(tr, System.currentTimeMillis())
        try {
            // The nanoTime suffix keeps two crashes of the same millisecond in separate files.
            ObjectOutputStream(File(dir, "${record.time}_${System.nanoTime()}").outputStream()).use { it.writeObject(record) }
        } catch (e: Exception) {
            // A failed write skips the pruning below, so no older record is lost because of it.
            return
        }
        // Sorted, e.g. 1000_7, 1000_3, 999_9, every file after the first ten is deleted; a name
        // that does not parse counts as 0 and sorts last, so it is removed first.
        dir.listFiles()
            ?.sortedWith(NEWEST_FIRST)
            ?.drop(MAX_RECORDS)
            ?.forEach { it.delete() }
    }

    /**
     * @return the recorded crashes, newest first
     */
    @JvmStatic
    @Synchronized
    fun getCrashRecords(): List<TimedThrowable> {
        val files = dir().listFiles() ?: return emptyList()
        // in the order of their names: two crashes of the same millisecond keep their order
        return files.sortedWith(NEWEST_FIRST).mapNotNull { file ->
            try {
                // A file that cannot be read, or that holds something other than a TimedThrowable,
                // is left out.
                ObjectInputStream(file.inputStream()).use { it.readObject() as TimedThrowable }
            } catch (e: Exception) {
                null
            }
        }
    }
}
