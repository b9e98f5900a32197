/*
 * Reads the permission settings from the core config on every call and turns them into a
 * PermissionSettings object.
 */
package com.bytedance.ttgame.tob.common.host.framework.service;

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;
import com.bytedance.ttgame.tob.common.host.framework.serttings.PermissionSettings;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Settings from the "permission_settings" object of config.json; its defaults without one.
 */
public class FWServiceImpl implements FWService {

    @Override
    public PermissionSettings getPermissionSettings() {
        JSONObject json = CommonCoreData.getInstance().getConfig().getPermissionSettings();
        if (json == null) {
            // With no config object, the settings are built with the constructor argument true.
            return new PermissionSettings(true);
        }
        // Gson fills the fields from the JSON text by name. A new object is made on every call,
        // and nothing is cached.
        return new Gson().fromJson(json.toString(), PermissionSettings.class);
    }
}
