/*
 * Finds the current process name. On API 28 and later it uses the platform call; otherwise it
 * looks for this process's pid among the running app processes.
 */
package com.bytedance.ttgame.tob.gradle.compliance;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * @return the name of the current process, or null when it cannot be found
     */
    public static String getCurProcessName(Context context) {
        // Application.getProcessName exists only from API 28 (Android P) on, so older versions
        // fall through to the scan below.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (name != null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running app processes for the entry whose pid equals this process's pid. It
        // returns null if nothing matches.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
