// Stand-in (working replacement) for the socialbase downloader: a bundle of services it loads.
package osdk.com.ss.android.socialbase.downloader.service;

public interface IDownloadServiceLoader {
}
