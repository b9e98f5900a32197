/*
 * Keeps at most one online heartbeat and one minor's heartbeat, each tied to the UserInfo it was
 * started with. start replaces the heartbeat of the same kind, and stop() ends both. Every 60
 * seconds the online kind calls getOnlineTimeHeart and, for a "100" visitor, adds a minute in
 * VisitorStore. The immature kind calls reportOnlineTime.
 */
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
 * The immature one is the play-time report of a minor (防沉迷): once a minute it reports the
 * minor's online time.
 */
public class OnlineTimeHeartbeat extends BaseHeartbeatHelper {

    /**
     * There is one slot for each kind, and access to both goes through the synchronized start and
     * stop().
     */
    private static OnlineTimeHeartbeat online;
    private static OnlineTimeHeartbeat immaturity;

    private final boolean immature;
    private final UserInfo user;

    private OnlineTimeHeartbeat(boolean immature, UserInfo user) {
        this.immature = immature;
        this.user = user;
    }

    /**
     * Starts a new heartbeat for this user (its first beat comes within a second), ending the one
     * of the same kind before.
     */
    public static synchronized void start(Context context, UserInfo userInfo, boolean immature) {
        // The old heartbeat of the same kind is stopped before the new one takes its slot.
        OnlineTimeHeartbeat heartbeat = new OnlineTimeHeartbeat(immature, userInfo);
        if (immature) {
            stop(immaturity);
            immaturity = heartbeat;
        } else {
            stop(online);
            online = heartbeat;
        }
        heartbeat.startThread(context.getApplicationContext());
    }

    /**
     * Both slots are cleared after stopping, so a later start finds nothing to stop.
     */
    public static synchronized void stop() {
        stop(online);
        stop(immaturity);
        online = null;
        immaturity = null;
    }

    private static void stop(OnlineTimeHeartbeat heartbeat) {
        if (heartbeat != null) {
            heartbeat.stopThread();
        }
    }

    @Override
    protected void addTaskList(List<IBaseHeartbeatTask> taskList) {
        taskList.add(new IBaseHeartbeatTask() {
            @Override
            protected void doTask(Context context) {
                // A heartbeat started with a null user keeps running but reports nothing.
                if (user == null) {
                    return;
                }
                DeviceSessionInfo request = new DeviceSessionInfo();
                request.setLoginName(user.getLoginName());
                request.setUserNo(user.getUserNo());
                request.setToken(user.getToken());
                try {
                    // A minor's heartbeat returns right after its report and never counts visitor
                    // minutes.
                    if (immature) {
                        ApiClient.reportOnlineTime(request, context);
                        return;
                    }
                    // If this call throws, the visitor minute is not counted for that beat,
                    // because addHeartbeat comes after it.
                    ApiClient.getOnlineTimeHeart(context, request);
                    // getVisitor() is read on every beat, so once the user object is changed to
                    // "101" the counting stops.
                    if ("100".equals(user.getVisitor())) {
                        VisitorStore store = new VisitorStore(context);
                        // Minutes are counted per login name in VisitorStore.
                        store.addHeartbeat(user.getLoginName());
                        store.close();
                    }
                } catch (Exception e) {
                    LogUtil.e("onlineTimeHeart: " + e.getMessage());
                }
            }

            @Override
            protected int getInterValTime() {
                // The interval is in seconds, so there is one beat a minute.
                return 60;
            }
        });
    }
}
