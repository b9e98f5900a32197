package jaldalix.common.host;

import android.app.Application;

/**
 * A system-optimizing plugin: attached to and initialised with the application, then started and
 * stopped; destroy ends it.
 */
public abstract class BasePlugin {
    protected Application mApplication;
    private boolean mStarted;

    public abstract String getName();

    public void attach(Application application) {
        mApplication = application;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public void destroy() {
        stop();
        mApplication = null;
    }
}
