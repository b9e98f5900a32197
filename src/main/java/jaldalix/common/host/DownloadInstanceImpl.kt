/*
 * Wraps one download in the downloader. The id is worked out once, when the handle is made, and
 * both cancel and clearDownloadData act on that id.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance
import osdk.com.ss.android.socialbase.downloader.downloader.Downloader

/**
 * The handle of the download of downloadUrl into savePath, addressed by the downloader's id for
 * that pair.
 */
class DownloadInstanceImpl(context: Context, downloadUrl: String, savePath: String) : IDownloadInstance {
    private val downloader = Downloader.getInstance(context)
    /**
     * Relies on downloader being set first, since property initialisers run in order.
     */
    private val downloadId = downloader.getDownloadId(downloadUrl, savePath)

    override fun cancel() {
        downloader.cancel(downloadId)
    }

    override fun clearDownloadData() {
        downloader.clearDownloadData(downloadId)
    }
}
