/*
 * One callback per event kind, each taking its own data class. Every data class extends
 * CommonData, so each report carries the user id and the guest flag beside its own fields.
 */
package com.bytedance.ttgame.tob.common.host.api.event;

import com.bytedance.ttgame.tob.common.host.api.event.data.LoginRequestData;
import com.bytedance.ttgame.tob.common.host.api.event.data.LoginResultData;
import com.bytedance.ttgame.tob.common.host.api.event.data.PayRequestData;
import com.bytedance.ttgame.tob.common.host.api.event.data.PayResultData;
import com.bytedance.ttgame.tob.common.host.api.event.data.PlaySessionData;

/**
 * The game's login, pay and play-session events.
 */
public interface IEventReporter {

    void onLoginRequest(LoginRequestData data);

    void onLoginResult(LoginResultData data);

    void onPayRequest(PayRequestData data);

    void onPayResult(PayResultData data);

    /**
     * PlaySessionData's duration is in seconds.
     */
    void onPlaySession(PlaySessionData data);
}
