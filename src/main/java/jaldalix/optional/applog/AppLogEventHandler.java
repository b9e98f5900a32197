/*
 * A single shared handler instance: the private constructor keeps INSTANCE the only one, and the
 * class adds no methods of its own.
 */
package jaldalix.optional.applog;

import com.bytedance.ttgame.tob.optional.applog.api.IAppLogEventHandler;

/**
 * The AppLog service's event handler.
 */
public final class AppLogEventHandler implements IAppLogEventHandler {
    public static final AppLogEventHandler INSTANCE = new AppLogEventHandler();

    private AppLogEventHandler() {
    }
}
