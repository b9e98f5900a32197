package jaldalix.common.host;

/**
 * Receiver of the patch loader's monitor reports.
 */
public interface PatchMonitor {
}
