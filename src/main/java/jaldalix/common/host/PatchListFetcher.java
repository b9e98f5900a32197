/*
 * Runs one fetch when the thread is started. It downloads the list text over HTTP, passes the raw
 * text to the callback, parses it into PatchInfo objects, then reports success or failure. All
 * callbacks run on this thread. A failure after the raw text was passed still ends in
 * onFetchRemoteFailed.
 */
package jaldalix.common.host;

import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the patch list (a JSON array of patches) from PatchConfig.configUrl on its own thread.
 */
public class PatchListFetcher extends Thread {
    private final FetchCallback callback;

    public interface FetchCallback {
        /** The fetched patch list. */
        void onFetchRemoteSuccess(List<PatchInfo> patchInfoList);

        /** The raw list text, before it is parsed. */
        void onFetchRemoteResponse(String json);

        /** The fetch failed. */
        void onFetchRemoteFailed();
    }

    public PatchListFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        List<PatchInfo> list = new ArrayList<>();
        try {
            // A null configUrl makes new URL throw, which ends in onFetchRemoteFailed.
            String json = get(PatchConfig.configUrl);
            // An exception from this callback is caught below and also counts as a failed fetch.
            callback.onFetchRemoteResponse(json);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(PatchInfo.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.e("Frankie", "fetch patch list failed", e);
            callback.onFetchRemoteFailed();
            return;
        }
        // Runs outside the try, so an exception from the success callback does not become
        // onFetchRemoteFailed; an empty array gives an empty list.
        callback.onFetchRemoteSuccess(list);
    }

    static String get(String url) throws Exception {
        return new String(getBytes(url), StandardCharsets.UTF_8);
    }

    static byte[] getBytes(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status but 200 fails, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            return read(connection.getInputStream());
        } finally {
            // The connection is released whether the read succeeds or throws.
            connection.disconnect();
        }
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the end of the stream; try-with-resources closes the stream either way.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
