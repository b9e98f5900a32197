/*
 * A SubPlugin whose only addition is the fixed name it reports.
 */
package jaldalix.common.host;

/**
 * The sub-plugin that starts first.
 */
public class PrimarySubPlugin extends SubPlugin {
    @Override
    public String getName() {
        return "PrimarySubPlugin";
    }
}
