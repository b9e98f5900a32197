// Stand-in (working replacement) for the socialbase downloader: downloads files over HTTP
// (HttpURLConnection) on a background pool, reports progress on the main thread, and can cancel a
// download or clear its data. A download's id is derived from its URL and save folder.
package osdk.com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import osdk.com.ss.android.socialbase.downloader.depend.IDownloadAppLifecycleHandler;
import osdk.com.ss.android.socialbase.downloader.depend.IDownloadListener;
import osdk.com.ss.android.socialbase.downloader.exception.BaseException;
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo;
import osdk.com.ss.android.socialbase.downloader.service.IDownloadServiceLoader;

public class Downloader {
    private static volatile Downloader sInstance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setDownloadAppLifecycleHandler(IDownloadAppLifecycleHandler handler) {
    }

    public static void loadService(IDownloadServiceLoader loader) {
    }

    public static void init(DownloaderBuilder builder) {
        getInstance(builder.context);
    }

    public static Downloader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    sInstance = new Downloader(context);
                }
            }
        }
        return sInstance;
    }

    public int getDownloadId(String url, String savePath) {
        return (url + "#" + new File(savePath).getAbsolutePath()).hashCode();
    }

    public int start(String url, String savePath, String name, IDownloadListener listener) {
        int id = getDownloadId(url, savePath);
        DownloadInfo info = new DownloadInfo(id, url, savePath, name);
        infos.put(id, info);
        executor.execute(() -> run(info, listener));
        return id;
    }

    /**
     * Stops the download; the partly written file stays until clearDownloadData.
     */
    public void cancel(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && info.getStatus() != DownloadInfo.STATUS_SUCCESSED) {
            info.setStatus(DownloadInfo.STATUS_CANCELED);
        }
    }

    /**
     * Forgets the download and deletes its file.
     */
    public void clearDownloadData(int id) {
        DownloadInfo info = infos.remove(id);
        if (info != null) {
            new File(info.getTargetFilePath()).delete();
            new File(info.getTargetFilePath() + ".tmp").delete();
        }
    }

    private void run(DownloadInfo info, IDownloadListener listener) {
        if (info.getStatus() == DownloadInfo.STATUS_CANCELED) {
            post(listener, () -> listener.onCanceled(info));
            return;
        }
        info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        post(listener, () -> listener.onStart(info));
        File target = new File(info.getTargetFilePath());
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new BaseException(code, "HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (info.getStatus() == DownloadInfo.STATUS_CANCELED) {
                        post(listener, () -> listener.onCanceled(info));
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.setCurBytes(info.getCurBytes() + n);
                    post(listener, () -> listener.onProgress(info));
                }
            }
            if (!temp.renameTo(target)) {
                throw new BaseException(-2, "cannot write " + target);
            }
            info.setStatus(DownloadInfo.STATUS_SUCCESSED);
            post(listener, () -> listener.onSuccessed(info));
        } catch (Exception e) {
            temp.delete();
            info.setStatus(DownloadInfo.STATUS_FAILED);
            BaseException error = e instanceof BaseException ? (BaseException) e : new BaseException(-1, String.valueOf(e));
            post(listener, () -> listener.onFailed(info, error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(IDownloadListener listener, Runnable callback) {
        if (listener != null) {
            mainHandler.post(callback);
        }
    }
}
