package com.calvira.sdk.base.heartbeat;

import android.content.Context;

import com.calvira.sdk.ApiClient;
import com.calvira.sdk.DeviceSessionInfo;
import com.calvira.sdk.VisitorStore;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.common.LogUtil;

import java.util.List;

/**
 * Online-time heartbeat of the logged-in user: once a minute it tells the backend the user is
 * playing, and counts the minute for a visitor account (see ActiveConfig.visitorHeartbeatLimit).
 */
public class OnlineTimeHeartbeat extends BaseHeartbeatHelper {

    private static OnlineTimeHeartbeat current;

    private volatile UserInfo user;

    /**
     * Starts a new heartbeat for this user (its first beat comes within a second), ending the one
     * before.
     */
    public static synchronized void start(Context context, UserInfo userInfo) {
        stop();
        current = new OnlineTimeHeartbeat();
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
                    ApiClient.getOnlineTimeHeart(context, request);
                    if ("100".equals(userInfo.getVisitor())) {
                        VisitorStore store = new VisitorStore(context);
                        store.addHeartbeat(userInfo.getLoginName());
                        store.close();
                    }
                } catch (Exception e) {
                    LogUtil.e("onlineTimeHeart: " + e.getMessage());
                }
            }

            @Override
            protected int getInterValTime() {
                return 60;
            }
        });
    }
}
