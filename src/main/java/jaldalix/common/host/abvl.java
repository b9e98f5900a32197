package jaldalix.common.host;

/**
 * Holds the app id and the monitor that patch reports go to.
 */
public final class abvl {
    private static volatile long sAppId;
    private static volatile abvi sMonitor;

    private abvl() {
    }

    public static void a(long appId, abvi monitor) {
        sAppId = appId;
        sMonitor = monitor;
    }
}
