/*
 * Routes the plugins' error messages to Android's Log.e under the caller's tag.
 */
package jaldalix.common.host;

import android.util.Log;

/**
 * Logging of the system-optimizing plugins.
 */
public final class PluginLogger {
    private PluginLogger() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
