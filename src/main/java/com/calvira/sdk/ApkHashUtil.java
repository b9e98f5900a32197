/*
 * Returns a hash string for any file, or for the app's own installed APK found through
 * ApplicationInfo.sourceDir. The primary hash from FileHashUtil is tried first, and the fallback
 * hash is used only when that returns null.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class ApkHashUtil {

    public static String getFileHash(final String filepath) {
        return getFileHash(new File(filepath));
    }

    public static String getApkHash(Context context) {
        return getFileHash(getApkPath(context));
    }

    public static String getFileHash(File file) {
        String result = FileHashUtil.getPrimaryHash(file);
        // When the primary hash is null, the fallback's result is returned as it is, null
        // included.
        result = result == null ? FileHashUtil.getFallbackHash(file) : result;
        return result;
    }

    private static String getApkPath(Context context) {
        String apkFilePath = null;
        try {
            ApplicationInfo app = context.getApplicationInfo();
            if (app == null)
                return null;
            apkFilePath = app.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return apkFilePath;
    }
}
