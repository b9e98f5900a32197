// Stand-in (working replacement) for the socialbase downloader: the settings it reads.
package osdk.com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

public interface IDownloadSettings {
    JSONObject get();
}
