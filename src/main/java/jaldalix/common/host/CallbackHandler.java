/*
 * Routes every message posted to the handler to one MessageCallback, which runs on the thread of
 * the looper given to the constructor.
 */
package jaldalix.common.host;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that hands its messages to a callback.
 */
public class CallbackHandler extends Handler {
    private final MessageCallback callback;

    public interface MessageCallback {
        void handleMsg(Message msg);
    }

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, messages are dropped.
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }
}
