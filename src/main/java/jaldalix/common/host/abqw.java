package jaldalix.common.host;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that hands its messages to a callback.
 */
public class abqw extends Handler {
    private final ab callback;

    public interface ab {
        void handleMsg(Message msg);
    }

    public abqw(Looper looper, ab callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }
}
