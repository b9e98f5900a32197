/*
 * Single heartbeat whose one task calls ApiClient.deviceActive with a new DeviceActiveRequest on
 * every beat. It logs failures instead of throwing them, and its interval comes from
 * ActiveConfig.activeIntervalSeconds.
 */
package com.calvira.sdk.base.heartbeat;

import android.content.Context;

import com.calvira.sdk.ApiClient;
import com.calvira.sdk.constant.ActiveConfig;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.util.common.LogUtil;

import java.util.List;

/**
 * Device-active heartbeat: every ActiveConfig.activeIntervalSeconds it tells the backend the
 * device is active.
 */
public class DeviceActiveHeartbeat extends BaseHeartbeatHelper {

    private static final DeviceActiveHeartbeat INSTANCE = new DeviceActiveHeartbeat();

    public static void start(Context context) {
        // The application context is passed on, so the thread does not hold an activity.
        INSTANCE.startThread(context.getApplicationContext());
    }

    @Override
    protected void addTaskList(List<IBaseHeartbeatTask> taskList) {
        taskList.add(new IBaseHeartbeatTask() {
            @Override
            protected void doTask(Context context) {
                // The exception is caught and logged, so a failed report never leaves doTask with
                // an exception.
                try {
                    ApiClient.deviceActive(context, new DeviceActiveRequest());
                } catch (Exception e) {
                    LogUtil.e(ActiveConfig.activeEventName + ": " + e.getMessage());
                }
            }

            @Override
            protected int getInterValTime() {
                // The interval is read from ActiveConfig on every call, not stored.
                return ActiveConfig.activeIntervalSeconds;
            }
        });
    }
}
