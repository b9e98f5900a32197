// Stand-in (working replacement) for the socialbase downloader's core service bundle.
package osdk.com.ss.android.socialbase.downloader.service;

public class DownloadServiceLoader implements IDownloadServiceLoader {
}
