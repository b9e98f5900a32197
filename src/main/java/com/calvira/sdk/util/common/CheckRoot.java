/*
 * Reports a rooted device when the build tags hold test-keys or an su file exists at any of a
 * fixed list of paths; the first hit returns true.
 */
package com.calvira.sdk.util.common;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: test-keys build or an su binary on the usual paths.
 */
public class CheckRoot {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Existence alone counts; the file is not run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
