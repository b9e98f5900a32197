/*
 * A static-only holder: the private constructor blocks instances, and init has an empty body.
 */
package jaldalix.common.host;

/**
 * Takes the app id and the monitor for patch reports; this build sends no patch reports, so it
 * keeps neither.
 */
public final class PatchReporter {

    private PatchReporter() {
    }

    public static void init(long appId, PatchMonitor monitor) {
    }
}
