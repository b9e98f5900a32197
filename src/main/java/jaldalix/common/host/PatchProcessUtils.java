/*
 * Gives the patch code the current process name by asking ProcessUtils with the application stored
 * in FrameworkInit.app.
 */
package jaldalix.common.host;

import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit;
import com.bytedance.ttgame.tob.gradle.compliance.ProcessUtils;

/**
 * Process helper of the patch loader.
 */
public final class PatchProcessUtils {
    private PatchProcessUtils() {
    }

    /**
     * @return the current process name
     */
    public static String getCurProcessName() {
        return ProcessUtils.getCurProcessName(FrameworkInit.app);
    }
}
