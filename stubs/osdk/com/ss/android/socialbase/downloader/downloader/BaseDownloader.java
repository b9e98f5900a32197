// Stand-in (working replacement) for the socialbase downloader: entry to build a download task.
package osdk.com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import osdk.com.ss.android.socialbase.downloader.model.DownloadTask;

public class BaseDownloader {
    public static DownloadTask with(Context context) {
        return new DownloadTask(context);
    }
}
