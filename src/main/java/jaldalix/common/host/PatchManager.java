/*
 * Keeps one patch state for the whole process: the folder given to init, the installed list stored
 * as JSON under KEY_PATCHES in PatchPreferences, and a ready flag. installPatches downloads each
 * listed patch, checks its MD5 and writes it into the folder. It then replaces the stored list
 * with the patches that succeeded, signals a content URI and runs them. loadLocalPatch later
 * rebuilds the path list from the stored JSON and runs only the files still on disk. init must
 * come first, since installPatches writes into patchDir, and the two synchronized methods share
 * the instance lock, so an install and a local load never interleave.
 */
package jaldalix.common.host;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bytedance.frankie.FrankieListener;
import com.meituan.robust.PatchExecutor;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The patch manager: keeps the patch folder and the installed patch list, downloads the patches of a
 * fetched list and hands the installed ones to Robust's PatchExecutor.
 */
public class PatchManager {
    /**
     * Volatile, so the double-checked getInstance locks only while the instance is still null.
     */
    private static volatile PatchManager sInstance;
    private final Context context;
    /**
     * Package-visible so PatchRescuer can find the folder to empty; null until init succeeds.
     */
    volatile File patchDir;
    private volatile boolean hotFixReady;

    private PatchManager(Context context) {
        // Keeping the application context means the long-lived singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context decides; later calls get the same instance whatever context they
     * pass.
     */
    public static PatchManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PatchManager.class) {
                if (sInstance == null) {
                    sInstance = new PatchManager(context);
                }
            }
        }
        return sInstance;
    }

    /** FrankieListener has no callbacks, so the manager keeps no listeners. */
    public void addFrankieListener(FrankieListener listener) {
    }

    public void removeFrankieListener(FrankieListener listener) {
    }

    /**
     * Sets up the patch folder.
     */
    public boolean init(String dir) {
        File file = new File(dir);
        // A path that exists as a regular file fails both tests and returns false, and patchDir
        // keeps its earlier value.
        if (!file.isDirectory() && !file.mkdirs()) {
            return false;
        }
        patchDir = file;
        return true;
    }

    /**
     * Loads the installed patches whose files are present.
     */
    public synchronized void loadLocalPatch() {
        List<String> paths = new ArrayList<>();
        JSONArray patches = getPatchInfos();
        for (int i = 0; i < patches.length(); i++) {
            PatchInfo info = PatchInfo.fromJson(patches.optJSONObject(i));
            // Entries whose file is gone are skipped, so a stored list can outlive its files
            // without failing the load.
            if (new File(info.path).isFile()) {
                paths.add(info.path);
            }
        }
        new PatchExecutor(context, paths, result -> Log.d("Frankie", "local patch execute: " + result)).run();
        // Set after the executor call even when no path was found, so it records that a local load
        // ran, not that a patch applied.
        hotFixReady = true;
    }

    /**
     * Fetches the remote patch list and installs it.
     */
    public void loadRemotePatch() {
        new PatchListFetcher(new PatchListFetcher.FetchCallback() {
            @Override
            public void onFetchRemoteSuccess(List<PatchInfo> patchInfoList) {
                // No listener is passed, so the result of this install is only visible through the
                // executor itself.
                installPatches(patchInfoList, null);
            }

            @Override
            public void onFetchRemoteResponse(String json) {
            }

            @Override
            public void onFetchRemoteFailed() {
                Log.e("Frankie", "fetch remote patch failed");
            }
        }).start();
    }

    /**
     * Downloads the listed patches into the patch folder, records the ones that arrived intact,
     * tells the other processes and runs them.
     */
    public synchronized void installPatches(List<PatchInfo> patchInfoList, PatchExecutor.PatchExecuteListener listener) {
        JSONArray installed = new JSONArray();
        List<String> paths = new ArrayList<>();
        for (PatchInfo info : patchInfoList) {
            try {
                // Only the last segment of the listed name is used, so the file goes straight into
                // patchDir; for example a/b/p.jar becomes patchDir/p.jar.
                File file = new File(patchDir, new File(info.name).getName());
                byte[] data = PatchListFetcher.getBytes(info.url);
                // A null or empty md5 skips the check. Otherwise the comparison ignores case, so
                // an upper-case hex digest in the list still matches.
                if (info.md5 != null && !info.md5.isEmpty() && !info.md5.equalsIgnoreCase(md5(data))) {
                    Log.e("Frankie", "patch " + info.name + " md5 mismatch");
                    continue;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
                // path is set only after the write finished, so the JSON saved below holds only
                // paths of complete files.
                info.path = file.getAbsolutePath();
                installed.put(info.toJson());
                paths.add(info.path);
            } catch (Exception e) {
                Log.e("Frankie", "download patch " + info.name + " failed", e);
            }
        }
        // The stored list is replaced, not merged. Earlier patches missing from this list are
        // forgotten, and a round where every patch failed stores an empty array.
        PatchPreferences.sp(context).edit().putString(PatchPreferences.KEY_PATCHES, installed.toString()).apply();
        // Observers of this URI, such as SubProcessPatchObserver in other processes, learn that
        // the list changed.
        context.getContentResolver().notifyChange(Uri.parse("content://" + context.getPackageName() + ".frankie"), null);
        new PatchExecutor(context, paths, listener).run();
    }

    /**
     * @return the installed patch list
     */
    public JSONArray getPatchInfos() {
        try {
            // An absent key reads as an empty array.
            return new JSONArray(PatchPreferences.sp(context).getString(PatchPreferences.KEY_PATCHES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public boolean isHotFixReady() {
        return hotFixReady;
    }

    private static String md5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x pads
        // it back to 32 hex digits. A digest starting with byte 0x0a prints as 0a..., where an
        // unpadded form would lose the leading zero and never match.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
