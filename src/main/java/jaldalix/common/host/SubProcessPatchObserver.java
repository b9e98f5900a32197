/*
 * Listens for the content URI that PatchManager.installPatches notifies, and reacts by rerunning
 * the local patch load in this process.
 */
package jaldalix.common.host;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.frankie.Frankie;

/**
 * In a sub-process, reloads the local patches when the main process reports a new patch list.
 */
public class SubProcessPatchObserver extends ContentObserver {
    public SubProcessPatchObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        PatchManager patchManager = Frankie.getInstance().getPatchManager();
        // When Frankie has no manager yet, the reload is skipped.
        if (patchManager != null) {
            patchManager.loadLocalPatch();
        }
    }
}
