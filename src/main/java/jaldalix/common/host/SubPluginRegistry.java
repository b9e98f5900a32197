/*
 * A static list of sub-plugins shared by the whole process.
 */
package jaldalix.common.host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered sub-plugins, started in the order they were registered.
 */
public final class SubPluginRegistry {
    /**
     * Copy-on-write iteration walks a snapshot, so a plugin registered during startAll is not
     * started in that pass and no exception is thrown.
     */
    private static final List<SubPlugin> PLUGINS = new CopyOnWriteArrayList<>();

    private SubPluginRegistry() {
    }

    public static void register(SubPlugin plugin) {
        if (plugin != null) {
            PLUGINS.add(plugin);
        }
    }

    public static void startAll() {
        for (SubPlugin plugin : PLUGINS) {
            // The started check means repeated startAll calls, or one plugin registered twice,
            // start it only once.
            if (!plugin.isStarted()) {
                plugin.start();
            }
        }
    }
}
