package com.calvira.sdk.base.heartbeat;

import android.content.Context;

import com.calvira.sdk.ApiClient;
import com.calvira.sdk.DeviceSessionInfo;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.LogUtil;

import java.util.List;

/**
 * Play-time report of a minor (防沉迷): once a minute it reports the minor's online time.
 */
public class ImmaturityOnlineTimeHeartbeat extends BaseHeartbeatHelper {

    private static ImmaturityOnlineTimeHeartbeat current;

    private volatile UserInfo user;

    /**
     * Starts a new heartbeat for this user (its first beat comes within a second), ending the one
     * before.
     */
    public static synchronized void start(Context context, UserInfo userInfo) {
        stop();
        current = new ImmaturityOnlineTimeHeartbeat();
        current.user = userInfo;
        current.startThread(context.getApplicationContext());
    }

    public static synchronized void stop() {
        if (current != null) {
            current.stopThread();
            current = null;
        }
    }

    @Override
    protected void addTaskList(List<IBaseHeartbeatTask> taskList) {
        taskList.add(new IBaseHeartbeatTask() {
            @Override
            protected void doTask(Context context) {
                UserInfo userInfo = user;
                if (userInfo == null) {
                    return;
                }
                DeviceSessionInfo request = new DeviceSessionInfo();
                request.setLoginName(userInfo.getLoginName());
                request.setUserNo(userInfo.getUserNo());
                request.setToken(userInfo.getToken());
                try {
                    ApiClient.reportOnlineTime(request, context);
                } catch (Exception e) {
                    LogUtil.e("onlineTime: " + e.getMessage());
                }
            }

            @Override
            protected int getInterValTime() {
                return 60;
            }
        });
    }
}
