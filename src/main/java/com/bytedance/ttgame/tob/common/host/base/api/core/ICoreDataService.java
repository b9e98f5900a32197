/*
 * Extends IService, so GBCommonSDK.getService can hand it out by its interface. It groups the
 * event log, read access to the parsed CommonConfig and the InitConfig, user, session and launch
 * ids, version pairs, feature switches, and setters for shared state such as the user id, the
 * cloud flags and extra event parameters.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's core data: state, config, ids, switches and the event log.
 */
public interface ICoreDataService extends IService {

    void sendLog(String event, JSONObject eventParams);

    /**
     * addPrefix is the only explicit control over the event name's prefix; the two-argument form
     * takes no such choice.
     */
    void sendLog(boolean addPrefix, String event, JSONObject eventParams);

    /**
     * asyn lets the caller pick between sending at once and in the background.
     */
    void sendLogWithCache(String event, JSONObject eventParams, boolean asyn);

    String getComponents();

    String getUserUniqueId();

    void setUserUniqueId(String userUniqueId);

    void setCloudTest(boolean cloudTest);

    boolean isCloudTest();

    boolean isDouyinChannel();

    boolean isOmnichannel();

    /**
     * Plugin and host versions share the shape of a name string and an integer.
     */
    Pair<String, Integer> getPluginVersion();

    Pair<String, Integer> getHostVersion();

    /**
     * One integer version per plugin name.
     */
    Map<String, Integer> getAllPluginVersion();

    boolean isPluginSdk();

    Context getAppContext();

    Activity getGameActivity();

    String getSessionValue();

    /**
     * CommonConfig holds the shipped assets config, and InitConfig the options the game passed to
     * init.
     */
    CommonConfig getConfig();

    InitConfig getInitConfig();

    String getTicketId();

    String getUserId();

    void setUserId(String userId);

    String getLaunchId();

    HashMap<String, Object> getAdAttribution();

    boolean getShareSwitch();

    boolean getAwemeAuthSwitch();

    boolean getScreenSwitch();

    boolean getAdFeatureSwitch();

    boolean getVideoEditSwitch();

    long getInstallRandomId();

    int getUnionMode();

    String getOsdkType();

    String getPackageChannel();

    String getEnv();

    String getTraceId();

    boolean isDebugMode();

    void addDebugInfo(String key, String value);

    void addEventExternalParam(String key, Object value);

    /**
     * Takes a whole map where addEventExternalParam takes one key and value.
     */
    void addEventExternalParams(HashMap<String, Object> externalParams);

    boolean isRunningCloud();

    /**
     * Setter paired with isRunningCloud; getIsCloudGameValue gives the same state as an int.
     */
    void setRunningCloud(boolean runningCloud);

    int getIsCloudGameValue();

    boolean isPrivacyAgreed();

    String getSettingsResponse();

    String getApkAttribution();

    String getApkAttributionEx();

    String getHumeChannel();

    String getOpenExtraInfo();

    DygameLogExtra getOpenURLInfo();
}
