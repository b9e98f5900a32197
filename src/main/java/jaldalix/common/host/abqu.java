package jaldalix.common.host;

import android.app.Application;

/**
 * Process helper of the patch loader.
 */
public final class abqu {
    private abqu() {
    }

    /**
     * @return the current process name
     */
    public static String eb() {
        return Application.getProcessName();
    }
}
