// Stand-in (working replacement) for the socialbase app downloader's service bundle.
package osdk.com.ss.android.socialbase.appdownloader.service;

import osdk.com.ss.android.socialbase.downloader.service.IDownloadServiceLoader;

public class AppDownloadServiceLoader implements IDownloadServiceLoader {
}
