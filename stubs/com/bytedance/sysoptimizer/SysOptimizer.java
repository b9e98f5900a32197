// Stand-in for the sysoptimizer native library: the native hooks are not available, so this only
// records that the hook switch was turned on.
package com.bytedance.sysoptimizer;

public final class SysOptimizer {
    private static volatile boolean sHookEnabled;

    private SysOptimizer() {
    }

    public static void hookOptimizerEnable() {
        sHookEnabled = true;
    }

    public static boolean isHookEnabled() {
        return sHookEnabled;
    }
}
