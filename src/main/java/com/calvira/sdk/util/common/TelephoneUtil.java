/*
 * Reads build, process and Wi-Fi facts for request parameters, and checks whether a package has a
 * running process. Every value is read from the platform at call time and nothing is cached.
 * getProcessId ignores its context.
 */
package com.calvira.sdk.util.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Device and process facts sent with requests.
 */
public class TelephoneUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getProcessId(Context context) {
        // The pid of the calling process, as text.
        return String.valueOf(Process.myPid());
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * True when a process of the package is running.
     */
    public static boolean isRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Exact match on the process name, so a process named "pkg:remote" does not count;
            // recent Android versions list only the caller's own processes here.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Wi-Fi MAC address, or "" when it can't be read.
     */
    public static String getWifiAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
