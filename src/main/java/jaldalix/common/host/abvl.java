package jaldalix.common.host;

/**
 * Takes the app id and the monitor for patch reports; this build sends no patch reports, so it
 * keeps neither.
 */
public final class abvl {

    private abvl() {
    }

    public static void a(long appId, abvi monitor) {
    }
}
