// Stand-in (working replacement) for the socialbase app downloader: downloads an APK with the
// downloader and hands it to the package installer through the FileProvider given to init.
package osdk.com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import osdk.com.ss.android.socialbase.appdownloader.depend.IAppDownloadPrivacyPolicyCallback;
import osdk.com.ss.android.socialbase.downloader.depend.IDownloadListener;
import osdk.com.ss.android.socialbase.downloader.exception.BaseException;
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo;
import osdk.com.ss.android.socialbase.downloader.model.DownloadTask;

public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    private volatile String fileProviderAuthority;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public static void setEnableAppInstallDownloadReceiver(boolean enable) {
    }

    public void setPrivacyPolicyCallback(IAppDownloadPrivacyPolicyCallback callback) {
    }

    public void init(Context context, String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    /**
     * Downloads the APK, then opens the installer on it.
     *
     * @return the download id
     */
    public int addDownloadTask(AppTaskBuilder builder) {
        IDownloadListener listener = builder.listener;
        return new DownloadTask(builder.context).url(builder.url).savePath(builder.savePath).name(builder.name)
                .mainThreadListener(new IDownloadListener() {
                    @Override
                    public void onStart(DownloadInfo info) {
                        if (listener != null) listener.onStart(info);
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        if (listener != null) listener.onProgress(info);
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        install(builder.context, new File(info.getTargetFilePath()));
                        if (listener != null) listener.onSuccessed(info);
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        if (listener != null) listener.onFailed(info, e);
                    }

                    @Override
                    public void onCanceled(DownloadInfo info) {
                        if (listener != null) listener.onCanceled(info);
                    }
                }).download();
    }

    private void install(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
