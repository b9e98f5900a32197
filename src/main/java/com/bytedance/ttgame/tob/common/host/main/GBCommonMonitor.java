/*
 * Gathers the app id, package name, host version, current init state and launch id into one JSON
 * object. It sends that object through CommonCoreData's log and also returns it. A single instance
 * is created lazily with double-checked locking, and the volatile field makes the finished object
 * visible to other threads.
 */
package com.bytedance.ttgame.tob.common.host.main;

import android.app.Application;

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.IAppLogWhalerGameHelper;

import jaldalix.common.host.InitStateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the host's init info.
 */
public final class GBCommonMonitor {
    private static volatile GBCommonMonitor instance;

    private final Application application;

    private GBCommonMonitor(Application application) {
        this.application = application;
    }

    /**
     * Only the first caller's application is kept; the arguments of later calls are ignored.
     */
    public static GBCommonMonitor getInstance(Application application) {
        if (instance == null) {
            synchronized (GBCommonMonitor.class) {
                if (instance == null) {
                    instance = new GBCommonMonitor(application);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the init info (app, package, versions, init state) and sends it as "gt_init_info".
     */
    public JSONObject getInitInfo() {
        CommonCoreData coreData = CommonCoreData.getInstance();
        JSONObject info = new JSONObject();
        try {
            info.put("app_id", coreData.getConfig().getAppId());
            info.put("pkg_name", application.getPackageName());
            // Takes the first element of the host version pair.
            info.put("osdk_version", coreData.getHostVersion().first);
            info.put("init_state", InitStateManager.Companion.getInstance().getCurrentState().getStateName());
            info.put("launch_id", coreData.getLaunchId());
        } catch (JSONException ignored) {
            // put only fails on a non-finite number
        }
        // The log is sent even when a put failed, so the info may be partial.
        coreData.sendLog(IAppLogWhalerGameHelper.GT_INIT_INFO, info);
        return info;
    }
}
