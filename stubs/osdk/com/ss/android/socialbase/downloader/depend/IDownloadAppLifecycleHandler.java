// Stand-in (working replacement) for the socialbase downloader: tells it whether the app is in front.
package osdk.com.ss.android.socialbase.downloader.depend;

public interface IDownloadAppLifecycleHandler {
    boolean isAppForeground();
}
