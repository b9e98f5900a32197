/*
 * Reports network SLA, API errors, common logs and events, with both JSON and Map forms of events.
 * GBSDKMonitor uses the Map form and may pass a null logExtr.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface MonitorDelegate {

    void monitorSLA(long sendDuration, long sendTime, String sendUrl, String sendIp, String traceCode, int status,
                    JSONObject extJson);

    void monitorApiError(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status,
                         JSONObject extJson);

    void monitorCommonLog(String logType, JSONObject logExtr);

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject logExtr);

    void monitorEvent(String serviceName, Map<String, String> category, Map<String, Double> metric,
                      JSONObject logExtr);

    boolean getLogTypeSwitch(String name);

    void ensureNotReachHere(String tag, String msg, Throwable throwable);

    void initMonitor(Context context);
}
