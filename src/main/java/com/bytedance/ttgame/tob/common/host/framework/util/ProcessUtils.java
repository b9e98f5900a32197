/*
 * Finds the main process by comparing the current process name with the package name.
 */
package com.bytedance.ttgame.tob.common.host.framework.util;

import android.content.Context;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * @return whether this process is the app's main one (its name is the package name)
     */
    public static boolean isInMainProcess(Context context) {
        // A null process name makes equals return false, so an unknown process counts as not main.
        return context.getPackageName().equals(
                com.bytedance.ttgame.tob.gradle.compliance.ProcessUtils.getCurProcessName(context));
    }
}
