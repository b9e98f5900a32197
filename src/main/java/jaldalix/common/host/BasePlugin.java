/*
 * Defines the lifecycle hooks a plugin overrides; every hook is a no-op except destroy, which
 * calls stop.
 */
package jaldalix.common.host;

import android.app.Application;

/**
 * A system-optimizing plugin: attached to and initialised with the application, then started and
 * stopped; destroy ends it. The base keeps no state: each plugin keeps what it needs.
 */
public abstract class BasePlugin {

    public abstract String getName();

    public void attach(Application application) {
    }

    public void init(Application application) {
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * A subclass that overrides destroy without calling super skips this stop.
     */
    public void destroy() {
        stop();
    }
}
