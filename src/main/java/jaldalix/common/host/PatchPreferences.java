/*
 * Names the private SharedPreferences file and key that hold the installed patch JSON.
 * PatchManager and PatchRescuer reach it through sp.
 */
package jaldalix.common.host;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The patch loader's SharedPreferences, where the installed patch list is kept.
 */
public final class PatchPreferences {
    static final String SP_NAME = "frankie_patch_sp";
    static final String KEY_PATCHES = "patches";

    private PatchPreferences() {
    }

    static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return whether the SharedPreferences can be opened
     */
    public static boolean tryToGetSp(Context context) {
        // Any Throwable raised while opening the preferences counts as false rather than escaping.
        try {
            return sp(context) != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
