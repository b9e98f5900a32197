/*
 * Sends SDK lifecycle and payment events to XJTracking with event names prefixed by "point_".
 * Every public method first checks isOpen, which reads the shared SdkConstants flag. Register and
 * login set the account id on XJTracking before reporting a plain point. Role and pay events send
 * a map holding role_id, plus an "extend" JSON string built from the order or from a message. Pay
 * events are named from the caller's message, so that text becomes part of the event name.
 */
package com.calvira.sdk;

import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.tracking.sdk.XJTracking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EventTracker implements AnalyticsFacade {
    /**
     * Prefix of the line reportPoint writes to the logger, giving for example "v2 point_ login".
     */
    private final String tag = "v2";

    EventTracker() {
    }

    /**
     * Wraps free text with gameName, pid and the fixed sdkVersion into a JSON string. A
     * JSONException is rethrown unchecked, so callers never see a checked exception.
     */
    private String buildInfoJson(String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put("gameName", SdkConstants.gameName);
            json.put("pid", SdkConstants.pid);
            json.put("info", msg);
            json.put("sdkVersion", "2.2.26");
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the map unchanged under the prefixed name, so "role" becomes "point_role". Unlike
     * reportPoint, it writes nothing to the log.
     */
    public void reportEvent(String event, Map<String, Object> map) {
        if (this.isOpen()) {
            XJTracking.setEvent("point_" + event, map);
        }
    }

    @Override
    public void trackRegisterPage() {
        if (!this.isOpen()) return;
        this.reportPoint("register_page");
    }

    @Override
    public void trackRegister(String accountId) {
        if (!this.isOpen()) return;
        // The account id is handed to XJTracking before the register point is reported.
        XJTracking.setAccountID(accountId);
        this.reportPoint("register");
    }

    public void reportPoint(String event) {
        if (this.isOpen()) {
            LogManager.getLogger().log(tag + " point_ " + event);
            XJTracking.setEvent("point_" + event);
        }
    }

    @Override
    public boolean isOpen() {
        // Tracking is on only when xjTrackingEnabled is exactly "100". A null flag or any other value turns
        // every method here into a no-op.
        return "100".equals(SdkConstants.xjTrackingEnabled);
    }

    /**
     * The name is built as point_<event>_<detail>, so event "pay" with detail "ok" gives
     * "point_pay_ok". A null detail is concatenated as "null".
     */
    public void reportEventDetail(String event, String detail, Map<String, Object> map) {
        if (!this.isOpen()) return;
        XJTracking.setEvent("point_" + event + "_" + detail, map);
    }

    @Override
    public void trackRole(String roleId) {
        if (!this.isOpen()) return;
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", roleId);
        this.reportEvent("role", map);
    }

    @Override
    public void trackInstall() {
        if (!this.isOpen()) return;
        this.reportPoint("install");
    }

    @Override
    public void trackLogin(String accountId) {
        if (!this.isOpen()) return;
        XJTracking.setAccountID(accountId);
        this.reportPoint("login");
    }

    @Override
    public void trackPay(String msg, BuildOrderRequest orderRequest) {
        if (!this.isOpen()) return;
        Map<String, Object> map = new HashMap<>();
        // With a null order the map stays empty and the pay event is still sent.
        if (orderRequest != null) {
            map.put("role_id", orderRequest.getGamersRoleId());
            map.put("extend", this.buildOrderJson(orderRequest));
        }

        this.reportEventDetail("pay", msg, map);
    }

    @Override
    public void trackPayResult(String msg, BuildOrderRequest orderRequest, String result) {
        if (!this.isOpen()) return;
        Map<String, Object> map = new HashMap<>();
        // The extend text holds a label, then the order number, then the result. With a null order
        // it has only the labels and the result.
        StringBuffer buffer = new StringBuffer("订单：");
        if (orderRequest != null) {
            map.put("role_id", orderRequest.getGamersRoleId());
            buffer.append(orderRequest.getCompanyOrderNo());
        }

        buffer.append("  结果为：").append(result);
        map.put("extend", this.buildInfoJson(buffer.toString()));
        this.reportEventDetail("pay", msg, map);
    }

    /**
     * companyOrderNo and amount are each put twice. JSONObject.put replaces the earlier value, so
     * each key appears once in the output.
     */
    private String buildOrderJson(BuildOrderRequest orderRequest) {
        JSONObject json = new JSONObject();

        try {
            json.put("companyOrderNo", orderRequest.getCompanyOrderNo());
            json.put("amount", orderRequest.getAmount());
            json.put("gameName", SdkConstants.gameName);
            json.put("pid", SdkConstants.pid);
            json.put("serverName", orderRequest.getServerName());
            json.put("serverNum", orderRequest.getServerNum());
            json.put("amount", orderRequest.getAmount());
            json.put("companyOrderNo", orderRequest.getCompanyOrderNo());
            json.put("loginId", orderRequest.getLoginId());
            json.put("loginName", orderRequest.getLoginName());
            json.put("userNo", orderRequest.getUserNo());
            json.put("companyGameId", orderRequest.getCompanyGameId());
            json.put("gamersRoleId", orderRequest.getGamersRoleId());
            json.put("gamersRole", orderRequest.getGamersRole());
            json.put("sdkVersion", "2.2.26");
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
