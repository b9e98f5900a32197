// Stand-in for the sysoptimizer MTK PVR optimizer (a native hook): records only whether it is enabled.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class MTK_PVR_Optimizer {
    private static volatile boolean sEnabled;

    private MTK_PVR_Optimizer() {
    }

    public static void setAlwaysCatchSIGSEGV(boolean always) {
    }

    public static void enable(Context context) {
        sEnabled = context != null;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
