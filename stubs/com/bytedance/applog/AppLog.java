// Stand-in for the AppLog (RangersAppLog) analytics SDK. It uploads nothing: init hands out a
// device id kept on this device and reads the activation params, and every event is kept in memory
// and logged. The header info is accepted and ignored.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLog {
    private static final String TAG = "AppLog";
    private static final String SP_NAME = "applog_stand_in";

    private static final List<IDataObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> SENT_EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile InitConfig initConfig;
    private static volatile String did = "";
    private static volatile String iid = "";
    private static volatile String userUniqueId = "";
    private static volatile IActiveCustomParamsCallback activeCustomParams;
    private static volatile Map<String, String> activeParams = Collections.emptyMap();

    private AppLog() {
    }

    /**
     * Starts AppLog: gives the device an id (made once and kept), reads the activation params and
     * tells the observers the id.
     */
    public static void init(Context context, InitConfig config, Activity activity) {
        initConfig = config;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString("did", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("did", stored).apply();
        }
        did = stored;
        iid = UUID.randomUUID().toString().replace("-", "");
        if (activeCustomParams != null) {
            activeParams = activeCustomParams.getParams();
        }
        Log.i(TAG, "init app " + config.getAppId() + " channel " + config.getChannel() + " did " + did);
        for (IDataObserver observer : OBSERVERS) {
            observer.onIdLoaded(did, iid, "");
        }
    }

    public static boolean hasStarted() {
        return initConfig != null;
    }

    public static String getDid() {
        return did;
    }

    public static void addDataObserver(IDataObserver observer) {
        OBSERVERS.add(observer);
    }

    public static void setHeaderInfo(Map<String, ?> headerInfo) {
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    /**
     * Ignored here; AppLog sends this user agent with its reports.
     */
    public static void setUserAgent(String ua) {
    }

    public static void setActiveCustomParams(IActiveCustomParamsCallback callback) {
        activeCustomParams = callback;
    }

    /**
     * @return the params read from the activation-params callback at init
     */
    public static Map<String, String> getActiveParams() {
        return activeParams;
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : params);
            record.put("did", did);
            record.put("user_unique_id", userUniqueId);
        } catch (JSONException e) {
            Log.w(TAG, "event " + event, e);
        }
        SENT_EVENTS.add(record);
        Log.i(TAG, "onEventV3 " + record);
    }

    /**
     * Only logs here, as does onPause; AppLog uses these calls to track pages and session time.
     */
    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    /**
     * @return the events sent so far, oldest first, each {"event", "params", "did", "user_unique_id"}
     */
    public static List<JSONObject> getSentEvents() {
        synchronized (SENT_EVENTS) {
            return new ArrayList<>(SENT_EVENTS);
        }
    }
}
