// Stand-in for the Zeus plugin framework. This build runs as a plain (non-plugin) SDK: Zeus is never
// initialised and holds no plugins; it only remembers the download permissions it is given.
package com.volcengine.zeus;

import com.volcengine.zeus.plugin.Plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Zeus {
    private static final Map<String, Boolean> ALLOW_DOWNLOAD = new ConcurrentHashMap<>();

    private Zeus() {
    }

    public static boolean hasInit() {
        return false;
    }

    public static Plugin getPlugin(String packageName) {
        return null;
    }

    public static void setAllowDownloadPlugin(String packageName, int versionCode, boolean allow) {
        ALLOW_DOWNLOAD.put(packageName + ":" + versionCode, allow);
    }

    public static boolean isAllowDownloadPlugin(String packageName, int versionCode) {
        return Boolean.TRUE.equals(ALLOW_DOWNLOAD.get(packageName + ":" + versionCode));
    }
}
