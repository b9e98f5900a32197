package jaldalix.common.host;

import android.app.Application;

import java.io.File;

/**
 * Patch folder paths under the app's private files.
 */
public final class abqx {
    private static final String DEFAULT_PATCH_DIR = "frankie_patch";

    private abqx() {
    }

    public static String an(Application application) {
        return h(application, DEFAULT_PATCH_DIR);
    }

    public static String h(Application application, String patchDirName) {
        String name = patchDirName == null || patchDirName.isEmpty() ? DEFAULT_PATCH_DIR : patchDirName;
        return new File(application.getFilesDir(), name).getAbsolutePath();
    }
}
