/*
 * Sets Frankie up for this app and forwards both patch loads to its single shared instance. init
 * has to run before either load, and within it the config URL is set before Frankie.init is
 * called.
 */
package jaldalix.common.host

import android.app.Application
import android.content.Context
import com.bytedance.frankie.Frankie
import com.bytedance.frankie.IFrankieConfig

/**
 * Drives Frankie: init with the patch-list address from HostSettings, local load, remote fetch.
 */
object PatchLoader {
    private const val PATCH_DIR_NAME = "osdk_patch"

    fun init(context: Context, isMainProcess: Boolean): Boolean {
        // Frankie's config needs an Application, so a context whose applicationContext is not one
        // throws ClassCastException here.
        val app = context.applicationContext as Application
        Frankie.getInstance().setConfigUrl(HostSettings.patchConfigUrl)
        return Frankie.getInstance().init(object : IFrankieConfig {
            override fun getApplication(): Application = app
            override fun getPatchDirName(): String = PATCH_DIR_NAME
            override fun isMainProcess(): Boolean = isMainProcess
        }, null)
    }

    fun loadLocalPatch() {
        Frankie.getInstance().loadLocalPatch()
    }

    fun fetchRemotePatch() {
        Frankie.getInstance().loadRemotePatch()
    }
}
