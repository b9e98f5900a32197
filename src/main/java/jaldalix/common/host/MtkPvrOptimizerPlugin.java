/*
 * Runs the SysOptimizer MTK_PVR_Optimizer as a plugin. The constructor stores whether SIGSEGV is
 * always caught, attach keeps the Application, and start passes the flag and then enables the
 * optimizer with that Application. attach must run before start, or enable receives a null
 * Application. enableOptimizer calls SysOptimizer.hookOptimizerEnable on its own, and stop and
 * destroy do nothing.
 */
package jaldalix.common.host;

import android.app.Application;

import com.bytedance.sysoptimizer.MTK_PVR_Optimizer;
import com.bytedance.sysoptimizer.SysOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MtkPvrOptimizerPlugin extends SysOptimizerPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean alwaysCatchSigsegv;
    private Application application;

    public MtkPvrOptimizerPlugin(boolean alwaysCatchSigsegv) {
        this.alwaysCatchSigsegv = alwaysCatchSigsegv;
    }

    @Override
    public String getName() {
        return "MTK_PVR_OptimizerPlugin";
    }

    @Override
    public void enableOptimizer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b17cd265af150ae207f4af61f5b340e5") != null) {
            return;
        }
        SysOptimizer.hookOptimizerEnable();
    }

    @Override
    public void attach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, "2ff42d39e6a1b794d4da63b9d4e6a858") != null) {
            return;
        }
        super.attach(application);
        // The Application is stored after super.attach so that start can use it.
        this.application = application;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1928337bd5dff6ef04e647d4d90c2f0e") != null) {
            return;
        }
        // The stored constructor flag is passed unchanged, and it is set before enable is called.
        MTK_PVR_Optimizer.setAlwaysCatchSIGSEGV(this.alwaysCatchSigsegv);
        MTK_PVR_Optimizer.enable(this.application);
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }
}
