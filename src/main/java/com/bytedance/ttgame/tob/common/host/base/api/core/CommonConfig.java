/*
 * Reads the config JSON once, in the constructor, into final fields. Missing keys get defaults: an
 * empty app id and components, and union mode 100. osdk_type and screen_orientation are null when
 * absent or JSON null. osdk_pkg_type and debug_mode are null only when the key is absent.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

import org.json.JSONObject;

/**
 * The SDK config shipped in assets/config.json.
 */
public class CommonConfig {
    private final String appId;
    private final int unionMode;
    private final String osdkType;
    private final String screenOrientation;
    private final Integer osdkPkgType;
    private final Boolean debugMode;
    private final String components;
    private final JSONObject permissionSettings;

    public CommonConfig(JSONObject json) {
        appId = json.optString("app_id", "");
        unionMode = json.optInt("union_mode", 100);
        osdkType = json.isNull("osdk_type") ? null : json.optString("osdk_type");
        screenOrientation = json.isNull("screen_orientation") ? null : json.optString("screen_orientation");
        // has is true for an explicit JSON null, so "osdk_pkg_type": null gives optInt's 0, and
        // "debug_mode": null gives false.
        osdkPkgType = json.has("osdk_pkg_type") ? json.optInt("osdk_pkg_type") : null;
        debugMode = json.has("debug_mode") ? json.optBoolean("debug_mode") : null;
        components = json.optString("components", "");
        // optJSONObject gives null when the key is absent or holds no object.
        permissionSettings = json.optJSONObject("permission_settings");
    }

    public String getAppId() {
        return appId;
    }

    public int getUnionMode() {
        return unionMode;
    }

    public String getOsdkType() {
        return osdkType;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public Integer getOsdkPkgType() {
        return osdkPkgType;
    }

    public Boolean getDebugMode() {
        return debugMode;
    }

    /**
     * The packaged components, joined by "_", e.g. "datalink".
     */
    public String getComponents() {
        return components;
    }

    /**
     * The "permission_settings" object, or null.
     */
    public JSONObject getPermissionSettings() {
        return permissionSettings;
    }
}
