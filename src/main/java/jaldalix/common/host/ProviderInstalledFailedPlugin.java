/*
 * Sets up a plugin that registers two built-in sub-plugins in the shared SubPluginRegistry during
 * init and calls SubPluginRegistry.startAll during start, then logs the start under its fixed
 * name. registerPlugin adds further sub-plugins to that same registry, so any added before start
 * are in place when startAll runs. Each lifecycle method first hands the call to the Robust
 * PatchProxy and skips its own body when a patch answers.
 */
package jaldalix.common.host;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProviderInstalledFailedPlugin extends BasePlugin {

    /**
     * Hook for the Robust patch library, passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void registerPlugin(SubPlugin plugin) {

        // A non-null result means a patch handled the call, so the original body is skipped.
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, "d35979f1c731421b58ee0ae930354dc5") != null) {
            return;
        }
        SubPluginRegistry.register(plugin);
    }

    @Override
    public void destroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "180099685a7a0f653159ae244e98aa2e") != null) {
            return;
        }
        super.destroy();
    }

    @Override
    public void init(Application application) {

        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, "a59d90ec488f97577340b7c7431079be") != null) {
            return;
        }
        super.init(application);
        // Both built-in sub-plugins are registered after the base init and before start can reach
        // startAll.
        SubPluginRegistry.register(new PrimarySubPlugin());
        SubPluginRegistry.register(new SecondarySubPlugin());
    }

    @Override
    public void start() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92fc83cefa3c8934cbd60c18cc75beaa") != null) {
            return;
        }
        super.start();
        // Runs after the base start, so sub-plugins start only once the plugin's own start has
        // run.
        SubPluginRegistry.startAll();
        PluginLogger.error(getName(), "start");
    }

    @Override
    public void stop() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f87bc6385065b6a07b8b70269f3bc256") != null) {
            return;
        }
        super.stop();
    }

    @Override
    public String getName() {

        return "ProviderInstalledFailedPlugin";
    }
}
