// Stand-in (working replacement) for the socialbase app downloader: an APK download request.
package osdk.com.ss.android.socialbase.appdownloader;

import android.content.Context;

import osdk.com.ss.android.socialbase.downloader.depend.IDownloadListener;

public class AppTaskBuilder {
    final Context context;
    final String url;
    String savePath;
    String name;
    IDownloadListener listener;

    public AppTaskBuilder(Context context, String url, Object bpeaToken) {
        this.context = context;
        this.url = url;
    }

    public AppTaskBuilder savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public AppTaskBuilder mainThreadListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }
}
