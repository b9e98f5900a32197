/*
 * Lets the host reach the AppLog library. CommonCoreData asks isStarted before each event: while
 * it is false, events are held, and once it is true they go to onEventV3, held ones first on
 * flushPendingLogs. init takes AppLog's own InitConfig, not the host's.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.IActiveCustomParamsCallback;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogEventHandler;

import org.json.JSONObject;

import java.util.Map;

public interface AppLogDelegate {

    String getDid();

    String getUserUniqueID();

    void setUserUniqueID(String id);

    void addDataObserver(IDataObserver observer);

    void setEventHandler(IAppLogEventHandler handler);

    void setActiveCustomParams(IActiveCustomParamsCallback callback);

    void setHeaderInfo(Map<String, ?> headerInfo);

    void init(Context context, InitConfig config, Activity activity);

    void setUserAgent(String userAgent);

    /**
     * @return whether AppLog has been started, so events can be sent
     */
    boolean isStarted();

    void onEventV3(String event, JSONObject params);
}
