/*
 * Subclasses name the hook to turn on in enableOptimizer. BasePlugin's init runs first, then the
 * optimizer is enabled.
 */
package jaldalix.common.host;

import android.app.Application;

/**
 * A plugin over a sysoptimizer hook: init turns the optimizer on.
 */
public abstract class SysOptimizerPlugin extends BasePlugin {

    public abstract void enableOptimizer();

    @Override
    public void init(Application application) {
        super.init(application);
        enableOptimizer();
    }
}
