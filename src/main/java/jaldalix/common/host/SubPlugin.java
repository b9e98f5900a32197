/*
 * Tracks whether start has run. A subclass that overrides start must call super.start, or
 * isStarted stays false.
 */
package jaldalix.common.host;

/**
 * A part of a plugin that the plugin starts with itself.
 */
public abstract class SubPlugin {
    private boolean mStarted;

    public abstract String getName();

    public void start() {
        mStarted = true;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
