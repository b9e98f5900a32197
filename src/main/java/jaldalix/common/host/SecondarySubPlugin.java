/*
 * Like PrimarySubPlugin, a SubPlugin that adds only its fixed name.
 */
package jaldalix.common.host;

/**
 * The sub-plugin that starts after the primary one.
 */
public class SecondarySubPlugin extends SubPlugin {
    @Override
    public String getName() {
        return "SecondarySubPlugin";
    }
}
