/*
 * Describes the plugin layer. It lists plugin packages, tells whether a package is loaded, loads
 * classes either from a named package or by name alone, and starts an activity inside a given
 * package. Every method takes the plugin's package name as a plain string.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.List;

/**
 * The plugins of the SDK: their packages, their classes and their activities.
 */
public interface IPluginService extends IService {
    List<String> getPluginsPackage();

    boolean isLoadedPlugin(String pkgName);

    boolean isPluginSdk();

    /**
     * The class is looked up inside the package given by packageName.
     */
    Class<?> loadClass(String className, String packageName);

    Class<?> loadClass(String className);

    void startActivity(Context context, Intent intent, String pkgName);
}
