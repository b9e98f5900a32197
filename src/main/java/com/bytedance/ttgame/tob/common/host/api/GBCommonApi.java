/*
 * Contract of the host channel: readiness and init with or without an InitConfig, init
 * interceptors, user and activity registration, URL handling, channel and attribution strings, the
 * event reporter and typed service lookup. GBCommonSDK holds one implementation and forwards its
 * static calls here. prepare takes a Context, so it can run from Application.onCreate before any
 * Activity exists.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.common.host.api.event.IEventReporter;
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * What the host offers the game.
 */
public interface GBCommonApi {

    boolean isInited();

    void registerInitInterceptor(InitInterceptor interceptor);

    /**
     * Like registerInitInterceptor with an explicit priority; how priorities order interceptors is
     * up to the implementation.
     */
    void registerInitInterceptorWithPriority(InitInterceptor interceptor, int priority);

    boolean isRunningCloud();

    void setUserId(String userId);

    void setGameActivity(Activity activity);

    boolean handleOpenURL(String url);

    /**
     * A string paired with an integer, the same shape as ICoreDataService's plugin and host
     * versions.
     */
    Pair<String, Integer> getChannelVersion();

    String getApkAttribution();

    String getApkAttributionEx();

    String getPackageChannel();

    String getHumeChannel();

    String getHumeSDKVersion();

    String getOpenExtraInfo();

    IEventReporter getEventReporter();

    void init(Activity activity, InitCallback callback);

    void init(Activity activity, InitCallback callback, InitConfig initConfig);

    void prepare(Context context);

    <T extends IService> T getService(Class<T> clazz);
}
