/*
 * Interface a channel plugin implements so the host can register init interceptors, get network
 * helpers and the channel version, and be told when preparation has succeeded.
 */
package com.bytedance.ttgame.tob.common.plugin.api;

import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext;
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The real channel, which a channel plugin provides.
 */
public interface IChannel extends IService {

    void registerInitInterceptor(InitInterceptor interceptor);

    /**
     * Works like the plain registration but takes an explicit priority value.
     */
    void registerInitInterceptorWithPriority(InitInterceptor interceptor, int priority);

    IPluginContext.NetUtils getNetUtils();

    Pair<String, Integer> getChannelVersion();

    void onPrepareSuccess(Context context);
}
