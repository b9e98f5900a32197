/*
 * Keeps the host's process-wide state in one eager singleton. It holds the config read from an
 * assets JSON file in init, the ids, the user, the game activity and the flags. It also carries
 * the event pipeline: sendLog merges the global external params and debug info into each event,
 * then either hands it to AppLog or, while AppLog is missing or not started, holds it in
 * pendingLogs. flushPendingLogs drains that list in arrival order once AppLog runs. init must run
 * before getInstallRandomId, which needs appContext. Everything else also works before init,
 * because it reads the empty default config.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig;
import com.bytedance.ttgame.tob.common.host.base.api.core.DygameLogExtra;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's central state: config, user, game activity, ids and the event log. Events sent before
 * AppLog runs are held and sent, in order, once it does.
 */
public class CommonCoreData {
    private static final String TAG = "CommonCoreData";
    /**
     * This key in the host constant map can name another asset file to use in place of
     * config.json.
     */
    private static final String CONFIG_JSON_PATH_KEY = "CONFIG_JSON_PATH_KEY";
    private static final String DEFAULT_CONFIG_PATH = "config.json";
    private static final String EVENT_PREFIX = "osdk_";
    private static final String ENV = "osdk";
    /**
     * getHostVersion and getPluginVersion both report this fixed pair.
     */
    private static final String HOST_VERSION_NAME = "1.0.0";
    private static final int HOST_VERSION_CODE = 1;
    private static final String SP_NAME = "osdk_core_data";
    /**
     * The stored value 0 means "no id yet".
     */
    private static final String SP_INSTALL_RANDOM_ID = "install_random_id";

    private static final CommonCoreData INSTANCE = new CommonCoreData();

    /**
     * Each entry holds the final event name and params, already merged when sendLog was called, so
     * later changes to the external params do not reach held events. The list is guarded by its
     * own monitor.
     */
    private final List<Pair<String, JSONObject>> pendingLogs = new ArrayList<>();
    /**
     * ConcurrentHashMap refuses null keys and values, which is why addEventExternalParam drops a
     * null key and turns a null value into a removal.
     */
    private final Map<String, Object> eventExternalParams = new ConcurrentHashMap<>();
    /**
     * This info is only attached to events while the config's debug mode is TRUE.
     */
    private final Map<String, String> debugInfo = new ConcurrentHashMap<>();

    private Context appContext;
    /**
     * An empty config lets getters such as getComponents and getUnionMode run before init, or
     * after the file fails to load.
     */
    private CommonConfig config = new CommonConfig(new JSONObject());
    private InitConfig initConfig;
    /**
     * The reference is weak, so the activity can still be collected, and getGameActivity then
     * returns null.
     */
    private WeakReference<Activity> gameActivity = new WeakReference<>(null);
    private volatile String userId;
    private volatile String userUniqueId = "";
    private volatile boolean cloudTest;
    private volatile boolean runningCloud;
    private volatile boolean privacyAgreed;
    private volatile boolean needInitOnPrivacyAgreed;
    private volatile DygameLogExtra logExtra;
    private String settingsResponse;
    /**
     * Both ids are made once, when the singleton is built, so they stay the same for the whole
     * process.
     */
    private final String launchId = UUID.randomUUID().toString();
    private final String sessionValue = UUID.randomUUID().toString();

    private CommonCoreData() {
    }

    public static CommonCoreData getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the app context and reads the config file that the host names.
     */
    public void init(Context context) {
        // Only the application context is kept, so no activity is held alive.
        appContext = context.getApplicationContext();
        String path = DEFAULT_CONFIG_PATH;
        HostService hostService = ServiceManager.getService(HostService.class);
        // The override is used only when the host service exists and the map has a non-null value
        // for the key.
        if (hostService != null && hostService.getHostConstantMap().get(CONFIG_JSON_PATH_KEY) != null) {
            path = hostService.getHostConstantMap().get(CONFIG_JSON_PATH_KEY);
        }
        try (InputStream in = appContext.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and the loop copies chunks of up to 4096
            // bytes until then.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The config is replaced only when the whole file reads and parses. On any failure the
            // earlier config stays, and on the first call that is the empty default.
            config = new CommonConfig(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "read " + path + " failed", e);
        }
    }

    public void sendLog(String event, JSONObject eventParams) {
        sendLog(false, event, eventParams);
    }

    /**
     * When addPrefix is true, the event "login" is sent as "osdk_login".
     */
    public void sendLog(boolean addPrefix, String event, JSONObject eventParams) {
        // A null or empty event name is dropped without a log.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        String name = addPrefix ? EVENT_PREFIX + event : event;
        JSONObject params = withCommonParams(eventParams);
        // The check and the queueing share flushPendingLogs's lock, so no event is added to the
        // list while a flush is draining and clearing it.
        synchronized (pendingLogs) {
            AppLogDelegate appLog = appLog();
            if (appLog == null || !appLog.isStarted()) {
                pendingLogs.add(new Pair<>(name, params));
                return;
            }
            appLog.onEventV3(name, params);
        }
    }

    public void sendLogWithCache(String event, JSONObject eventParams, boolean asyn) {
        if (asyn) {
            // With asyn set to true, the event is built and sent on the single disk-IO thread, so
            // these async calls run in the order they were made.
            AppExecutors.getInstance().diskIO().execute(() -> sendLog(event, eventParams));
        } else {
            sendLog(event, eventParams);
        }
    }

    /**
     * Sends the events held while AppLog was not running; AppLog calls it once it has started.
     */
    public void flushPendingLogs() {
        synchronized (pendingLogs) {
            AppLogDelegate appLog = appLog();
            // If AppLog is still not started, the held events stay in the list for a later call.
            if (appLog == null || !appLog.isStarted()) {
                return;
            }
            for (Pair<String, JSONObject> log : pendingLogs) {
                appLog.onEventV3(log.first, log.second);
            }
            // The list is cleared only after every held event has been handed to AppLog, still
            // inside the lock.
            pendingLogs.clear();
        }
    }

    private AppLogDelegate appLog() {
        HostService hostService = ServiceManager.getService(HostService.class);
        return hostService == null ? null : hostService.getAppLogDelegate();
    }

    /**
     * Builds a new object, so the caller's eventParams is never changed. Later writes win. With
     * external params {"channel":"a"} and event params {"channel":"b"}, the result has
     * "channel":"b". debug_info is written last, so it replaces an event key of that name.
     */
    private JSONObject withCommonParams(JSONObject eventParams) {
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : eventExternalParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            if (eventParams != null) {
                for (java.util.Iterator<String> it = eventParams.keys(); it.hasNext(); ) {
                    String key = it.next();
                    params.put(key, eventParams.get(key));
                }
            }
            // Boolean.TRUE.equals is false for a debug mode that is false or null.
            if (!debugInfo.isEmpty() && Boolean.TRUE.equals(config.getDebugMode())) {
                params.put("debug_info", new JSONObject(debugInfo));
            }
        } catch (JSONException e) {
            Log.w(TAG, "build event params failed", e);
        }
        return params;
    }

    public String getComponents() {
        return config.getComponents();
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setCloudTest(boolean cloudTest) {
        this.cloudTest = cloudTest;
    }

    public boolean isCloudTest() {
        return cloudTest;
    }

    /**
     * This host is not a plugin SDK, so the channel code is the host's own version.
     */
    public Pair<String, Integer> getPluginVersion() {
        return getHostVersion();
    }

    public Pair<String, Integer> getHostVersion() {
        return new Pair<>(HOST_VERSION_NAME, HOST_VERSION_CODE);
    }

    /**
     * No plugins are loaded in this host, so the map is empty.
     */
    public Map<String, Integer> getAllPluginVersion() {
        // The map is empty and cannot be changed, so callers must not add to it.
        return Collections.emptyMap();
    }

    public boolean isPluginSdk() {
        return false;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Activity getGameActivity() {
        return gameActivity.get();
    }

    public void setGameActivity(Activity activity) {
        gameActivity = new WeakReference<>(activity);
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public CommonConfig getConfig() {
        return config;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLaunchId() {
        return launchId;
    }

    /**
     * A random id made on the first call after install and kept from then on.
     */
    public synchronized long getInstallRandomId() {
        SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long id = sp.getLong(SP_INSTALL_RANDOM_ID, 0L);
        if (id == 0L) {
            // If nextLong returns 0, the check above treats it as unset, and a new id is made on
            // the next call.
            id = new SecureRandom().nextLong();
            // apply writes to disk in the background, but a read of the preferences right after
            // already sees the new value.
            sp.edit().putLong(SP_INSTALL_RANDOM_ID, id).apply();
        }
        return id;
    }

    public int getUnionMode() {
        return config.getUnionMode();
    }

    public String getEnv() {
        return ENV;
    }

    public void addDebugInfoParam(String key, String value) {
        debugInfo.put(key, value);
    }

    /**
     * A null key is ignored. A null value removes the key, so addEventExternalParam("a", null)
     * stops "a" from being added to later events.
     */
    public void addEventExternalParam(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            eventExternalParams.remove(key);
        } else {
            eventExternalParams.put(key, value);
        }
    }

    /**
     * Each entry follows the same null rules as addEventExternalParam, and entries already present
     * but not in the map are kept.
     */
    public void addEventExternalParams(HashMap<String, Object> externalParams) {
        if (externalParams == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : externalParams.entrySet()) {
            addEventExternalParam(entry.getKey(), entry.getValue());
        }
    }

    public boolean isRunningCloudBackChannel() {
        return runningCloud;
    }

    public void setRunningCloud(boolean runningCloud) {
        this.runningCloud = runningCloud;
    }

    /**
     * This is runningCloud as a number, 1 or 0, for places that need a number.
     */
    public int getIsCloudGameValue() {
        return runningCloud ? 1 : 0;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public boolean getNeedInitOnPrivacyAgreed() {
        return needInitOnPrivacyAgreed;
    }

    public void setNeedInitOnPrivacyAgreed(boolean needInitOnPrivacyAgreed) {
        this.needInitOnPrivacyAgreed = needInitOnPrivacyAgreed;
    }

    public String getSettingsResponse() {
        return settingsResponse;
    }

    public DygameLogExtra getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(DygameLogExtra logExtra) {
        this.logExtra = logExtra;
    }
}
