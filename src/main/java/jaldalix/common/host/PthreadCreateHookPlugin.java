/*
 * Wraps PthreadCreateHook in the plugin lifecycle: start begins the hook with the mode given to
 * the constructor, and stop ends it. attach and destroy do nothing, so no Application is kept.
 */
package jaldalix.common.host;

import android.app.Application;

import com.bytedance.platform.godzilla.sysopt.PthreadCreateHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PthreadCreateHookPlugin extends BasePlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The mode is passed unchanged to PthreadCreateHook.start, and this class gives it no meaning
     * of its own.
     */
    private int hookMode;

    public PthreadCreateHookPlugin(int hookMode) {
        this.hookMode = hookMode;
    }

    @Override
    public String getName() {
        return "PthreadCreateHookPlugin";
    }

    @Override
    public void attach(Application application) {
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a67abc70a82453e954b4612a116b4fd9") != null) {
            return;
        }
        // Only the constructor assigns hookMode, so every start uses the same mode.
        PthreadCreateHook.start(this.hookMode);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2158cc8ccd98d0b041a5ec93ad307827") != null) {
            return;
        }
        PthreadCreateHook.end();
    }

    @Override
    public void destroy() {
    }
}
