/*
 * Builds absolute patch folder paths under the app's files folder; no folder is created.
 */
package jaldalix.common.host;

import android.app.Application;

import java.io.File;

/**
 * Patch folder paths under the app's private files.
 */
public final class PatchDirUtils {
    private static final String DEFAULT_PATCH_DIR = "frankie_patch";

    private PatchDirUtils() {
    }

    public static String getDefaultPatchDir(Application application) {
        return getPatchDir(application, DEFAULT_PATCH_DIR);
    }

    public static String getPatchDir(Application application, String patchDirName) {
        // A null or empty name falls back to frankie_patch, e.g. "" gives
        // <filesDir>/frankie_patch.
        String name = patchDirName == null || patchDirName.isEmpty() ? DEFAULT_PATCH_DIR : patchDirName;
        return new File(application.getFilesDir(), name).getAbsolutePath();
    }
}
