/*
 * Undoes installed patches in two independent steps. clearPatchList removes the stored list, so
 * getPatchInfos falls back to an empty array and loadLocalPatch runs nothing. deletePatchFiles
 * empties the folder PatchManager was set up with. Only calling both leaves neither the list nor
 * the files behind.
 */
package jaldalix.common.host;

import android.content.Context;

import java.io.File;

/**
 * Rescue: drops the installed patches, so a faulty patch is not loaded again.
 */
public class PatchRescuer {
    private static volatile PatchRescuer sInstance;
    private final Context context;

    private PatchRescuer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PatchRescuer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PatchRescuer.class) {
                if (sInstance == null) {
                    sInstance = new PatchRescuer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Forgets the installed patch list.
     */
    public void clearPatchList() {
        PatchPreferences.sp(context).edit().remove(PatchPreferences.KEY_PATCHES).apply();
    }

    /**
     * Deletes the patch files.
     */
    public void deletePatchFiles() {
        File dir = PatchManager.getInstance(context).patchDir;
        // patchDir is null when PatchManager.init never succeeded in this process, and listFiles
        // gives null for a missing folder. In both cases nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Results of delete are ignored, so a file that cannot be removed simply stays;
                // subfolders are not walked.
                file.delete();
            }
        }
    }
}
