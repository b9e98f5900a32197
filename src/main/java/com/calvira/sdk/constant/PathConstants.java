/*
 * Holds the SDK's folder and file names and builds the crash-log folder path. resourcePath is
 * joined once when the class loads, so with "/" as separator it is
 * "XJ_SuperSDK_YC_V2/Resource/XJRes.apk", and later changes to its three parts do not update it.
 */
package com.calvira.sdk.constant;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.calvira.sdk.LogManager;

import java.io.File;

/**
 * 所有文件夹路径
 */
public class PathConstants {
    /**
     * 根目录
     */
    public static String rootDirName = "XJ_SuperSDK_YC_V2";
    /**
     * 奔溃日志目录
     */
    public static String crashDirName = "Crash";
    /**
     * 普通日志目录
     */
    public static String logDirName = "Log";
    /**
     * 资源目录
     */
    public static String resourceDirName = "Resource";
    /**
     * 资源文件名
     */
    public static String resourceFileName = "XJRes.apk";
    /**
     * 附加路径
     */
    public static String extraPath = "";
    /**
     * 资源所在的完整相对文件名
     */
    public static String resourcePath = rootDirName + File.separator + resourceDirName + File.separator + resourceFileName;

    /**
     * SDK奔溃日志目录，不存在时创建
     */
    public static String getCrashPath(Context context) {
        String dirPath;
        // From API 29 the app's own external Documents folder is used; older releases need mounted
        // external storage but then use the internal files folder.
        if (Build.VERSION.SDK_INT >= 29) {
            dirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + crashDirName;
        } else {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                dirPath = context.getFilesDir().getAbsolutePath() + File.separator + crashDirName;
            } else {
                // Without mounted storage the path stays empty, and the empty string is what gets
                // returned.
                dirPath = "";
            }
        }

        File direct = new File(dirPath);
        if (!direct.exists()) {
            direct.mkdirs();
        }
        LogManager.getLogger().log("getXjCrashPath path = " + dirPath);

        return dirPath;
    }
}
