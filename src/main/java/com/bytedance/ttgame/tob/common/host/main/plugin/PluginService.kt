/*
 * Finds classes and starts activities, either through the host's own class loader or through
 * plugins managed by the Zeus framework, depending on whether CommonCoreData marks this as a
 * plugin SDK. The public one-argument loadClass tries the host loader first, then each package
 * from PluginPackageProvider in order, and returns the first match. Every lookup goes through the
 * private loadClass, which turns any failure into null, so callers check for null instead of
 * catching exceptions.
 */
package com.bytedance.ttgame.tob.common.host.main.plugin

import android.content.Context
import android.content.Intent
import android.util.Log

import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginService
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.volcengine.zeus.ComponentManager
import com.volcengine.zeus.Zeus

import jaldalix.common.host.PluginPackageProvider

class PluginService : IPluginService {

    companion object {
        private const val TAG = "PluginService"
    }

    override fun getPluginsPackage(): List<String> {
        return PluginPackageProvider.instance.getPluginPackages()
    }

    override fun isLoadedPlugin(pkgName: String): Boolean {
        if (!Zeus.hasInit()) {
            return false
        }
        return Zeus.getPlugin(pkgName) != null
    }

    override fun isPluginSdk(): Boolean {
        return CommonCoreData.getInstance().isPluginSdk
    }

    override fun loadClass(className: String, packageName: String): Class<*>? {
        // The host's Class.forName is used instead in three cases: outside plugin mode, before
        // Zeus is initialized, or when the package has no plugin.
        return if (isPluginSdk() && Zeus.hasInit()) {
            val plugin = Zeus.getPlugin(packageName)
            loadClass(plugin?.mClassLoader, className)
        } else {
            loadClass(null, className)
        }
    }

    override fun startActivity(context: Context, intent: Intent, pkgName: String) {
        if (isPluginSdk()) {
            ComponentManager.startActivity(context, intent, pkgName)
        } else {
            context.startActivity(intent)
        }
    }

    override fun loadClass(className: String): Class<*>? {
        var clazz = loadClass(null, className)
        if (clazz != null) {
            return clazz
        }
        Log.e(TAG, "Failed to load class[$className] from host loader")
        // Outside plugin mode, each step here repeats the host lookup that already failed, so the
        // result stays null.
        getPluginsPackage().forEach {
            clazz = loadClass(className, it)
            if (clazz != null) {
                return clazz
            }
        }
        Log.e(TAG, "Failed to load class[$className] from all plugin loader")
        return null
    }

    private fun loadClass(loader: ClassLoader?, name: String): Class<*>? =
        try {
            if (loader == null) Class.forName(name)
            else loader.loadClass(name)
        } catch (e: Throwable) {
            null
        }

}
