package jaldalix.common.host;

import android.content.Context;

import java.io.File;

/**
 * Rescue: drops the installed patches, so a faulty patch is not loaded again.
 */
public class abru {
    private static volatile abru sInstance;
    private final Context context;

    private abru(Context context) {
        this.context = context.getApplicationContext();
    }

    public static abru ah(Context context) {
        if (sInstance == null) {
            synchronized (abru.class) {
                if (sInstance == null) {
                    sInstance = new abru(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Forgets the installed patch list.
     */
    public void dF() {
        absj.sp(context).edit().remove(absj.KEY_PATCHES).apply();
    }

    /**
     * Deletes the patch files.
     */
    public void dJ() {
        File dir = abrx.ai(context).patchDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
