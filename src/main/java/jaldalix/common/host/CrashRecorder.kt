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

    private fun dir(): File = File(FrameworkInit.app.filesDir, DIR)

    @JvmStatic
    @Synchronized
    fun record(tr: Throwable) {
        val dir = dir()
        dir.mkdirs()
        val record = TimedThrowable(tr, System.currentTimeMillis())
        try {
            ObjectOutputStream(File(dir, "${record.time}_${System.nanoTime()}").outputStream()).use { it.writeObject(record) }
        } catch (e: Exception) {
            return
        }
        // A record's file is named "<time>_<nanoTime>": the newest names sort first.
        dir.listFiles()
            ?.sortedWith(compareByDescending<File> { it.name.substringBefore('_').toLongOrNull() ?: 0L }
                .thenByDescending { it.name.substringAfter('_').toLongOrNull() ?: 0L })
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
        return files.mapNotNull { file ->
            try {
                ObjectInputStream(file.inputStream()).use { it.readObject() as TimedThrowable }
            } catch (e: Exception) {
                null
            }
        }.sortedDescending()
    }
}
