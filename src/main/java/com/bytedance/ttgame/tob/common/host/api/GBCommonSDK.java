/*
 * Static front for one GBCommonApi held in a constant. Every method forwards its arguments and
 * result unchanged, so all calls reach the same instance. onCreate's prepare runs from
 * Application.onCreate, before any activity calls init. Only part of the interface is exposed:
 * interceptors, the Ex attribution, the hume values and isRunningCloud's setter have no static
 * entry.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.common.host.api.event.IEventReporter;
import com.bytedance.ttgame.tob.common.host.main.BaseChannel;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The game's entry to the host: static calls on the one channel.
 */
public final class GBCommonSDK {
    /**
     * Built when the class first loads; as a static final field, it is the one channel for the
     * life of the process.
     */
    private static final GBCommonApi CHANNEL = new BaseChannel();

    private GBCommonSDK() {
    }

    /**
     * Prepares the host; call it from Application.onCreate.
     */
    public static void onCreate(Application application) {
        CHANNEL.prepare(application);
    }

    public static void init(Activity activity, InitCallback callback) {
        CHANNEL.init(activity, callback);
    }

    /**
     * Passing an InitConfig is the only way the package channel and cloud-game info reach the
     * channel.
     */
    public static void init(Activity activity, InitCallback callback, InitConfig initConfig) {
        CHANNEL.init(activity, callback, initConfig);
    }

    /**
     * The class argument picks the service; T is checked at compile time, and the result is
     * whatever the channel returns.
     */
    public static <T extends IService> T getService(Class<T> clazz) {
        return CHANNEL.getService(clazz);
    }

    public static void setGameActivity(Activity activity) {
        CHANNEL.setGameActivity(activity);
    }

    public static boolean isInited() {
        return CHANNEL.isInited();
    }

    public static boolean isRunningCloud() {
        return CHANNEL.isRunningCloud();
    }

    public static void setUserId(String userId) {
        CHANNEL.setUserId(userId);
    }

    public static boolean handleOpenURL(String url) {
        return CHANNEL.handleOpenURL(url);
    }

    public static Pair<String, Integer> getChannelVersion() {
        return CHANNEL.getChannelVersion();
    }

    public static String getApkAttribution() {
        return CHANNEL.getApkAttribution();
    }

    public static String getPackageChannel() {
        return CHANNEL.getPackageChannel();
    }

    public static String getOpenExtraInfo() {
        return CHANNEL.getOpenExtraInfo();
    }

    public static IEventReporter getEventReporter() {
        return CHANNEL.getEventReporter();
    }
}
