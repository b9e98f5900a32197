// Stand-in (working replacement) for the socialbase app downloader: asks whether privacy is agreed.
package osdk.com.ss.android.socialbase.appdownloader.depend;

public interface IAppDownloadPrivacyPolicyCallback {
    boolean isPrivacyAgreed();
}
