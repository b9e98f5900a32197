// Stand-in (working replacement) for the socialbase downloader: the state of one download.
package osdk.com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    public static final int STATUS_PREPARE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_SUCCESSED = 3;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCELED = -4;

    private final String url;
    private final String savePath;
    private final String name;
    private volatile long curBytes;
    private volatile int status = STATUS_PREPARE;

    public DownloadInfo(int id, String url, String savePath, String name) {
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return new File(savePath, name).getAbsolutePath();
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
