// Stand-in (working replacement) for the socialbase downloader: its start-up configuration.
package osdk.com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import osdk.com.ss.android.socialbase.downloader.depend.IDownloadSettings;

public class DownloaderBuilder {
    final Context context;

    public DownloaderBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public DownloaderBuilder downloadSetting(IDownloadSettings settings) {
        return this;
    }
}
