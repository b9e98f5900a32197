/*
 * Service that exposes the AppLog event handler, starts initialisation for an activity with a
 * callback, and sets header entries from a map.
 */
package com.bytedance.ttgame.tob.optional.applog.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.HashMap;

/**
 * Starts AppLog and holds init back until it has a device id.
 */
public interface IAppLogInitService extends IService {

    IAppLogEventHandler getAppLogEventHandler();

    void init(Activity activity, InitCallback callback);

    void setHeaderInfoAllTimes(HashMap<String, Object> map);
}
