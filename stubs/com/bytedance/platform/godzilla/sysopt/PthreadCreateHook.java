// Stand-in for godzilla's pthread_create native hook: records whether the hook is on and its mode.
package com.bytedance.platform.godzilla.sysopt;

public final class PthreadCreateHook {
    private static volatile int sMode = -1;

    private PthreadCreateHook() {
    }

    public static void start(int mode) {
        sMode = mode;
    }

    public static void end() {
        sMode = -1;
    }

    /** @return the mode of the running hook, or -1 when it is off */
    public static int getMode() {
        return sMode;
    }
}
