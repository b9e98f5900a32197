/*
 * Treats the device as online unless DeviceInfoUtils reports the network type "none".
 */
package jaldalix.common.host;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.util.DeviceInfoUtils;

/**
 * Network state helper.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            return !"none".equals(DeviceInfoUtils.getNetworkType(context));
        } catch (Exception e) {
            // Any failure while reading the type counts as offline.
            return false;
        }
    }
}
