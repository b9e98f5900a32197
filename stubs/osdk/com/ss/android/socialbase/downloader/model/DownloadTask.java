// Stand-in (working replacement) for the socialbase downloader: a download request being built.
package osdk.com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.net.Uri;

import osdk.com.ss.android.socialbase.downloader.depend.IDownloadListener;
import osdk.com.ss.android.socialbase.downloader.downloader.Downloader;

public class DownloadTask {
    private final Context context;
    private String url;
    private String savePath;
    private String name;
    private IDownloadListener listener;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public DownloadTask url(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTask name(String name) {
        this.name = name;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the download; the file name defaults to the URL's last path segment.
     *
     * @return the download id
     */
    public int download() {
        String fileName = name;
        if (fileName == null || fileName.isEmpty()) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        return Downloader.getInstance(context).start(url, savePath, fileName, listener);
    }
}
