/*
 * Turns SDK lifecycle events into tracking calls: login, register, order creation, order building
 * and destroyAll each build a JSON object from the shared device identifiers plus event-specific
 * fields, then pass its string to the auth callback's onTrackEvents under a fixed event name.
 * Every reporting method returns early when CallBackManager has no auth callback. The remaining
 * lifecycle hooks are empty, and isEnabled returns false.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEventReporter extends SdkComponent {

    /**
     * Builds the fields every event shares: oaid, imei and idfa, read from SdkConstants at call
     * time, plus userNo only when UserManager has a current user, so events sent while logged out
     * carry no userNo key.
     */
    private JSONObject getCommonParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oaid", com.calvira.sdk.constant.SdkConstants.oaid);
        jsonObject.put("imei", com.calvira.sdk.constant.SdkConstants.imei);
        jsonObject.put("idfa", com.calvira.sdk.constant.SdkConstants.idfa);
        UserInfo userInfo = UserManager.getCurrentUser();
        if(userInfo != null) {
            jsonObject.put("userNo",userInfo.getUserNo());
        }
        return jsonObject;
    }

    @Override
    public void onUserLogin(Context applicationContext, String type, UserInfo userInfo) {
        // Without an auth callback there is nowhere to send the event, so no JSON is built at all.
        if(CallBackManager.getInstance().getAuthCallBack() == null){
            return;
        }
        String value;
        try {
            JSONObject jsonObject = getCommonParams();
            // The login type goes under "type", while registration puts its type under
            // "register_type".
            jsonObject.put("type", type);
            value = jsonObject.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so it reaches the caller instead of being
            // dropped.
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_login", value);
    }

    /**
     * Reports ta_logout with only the common fields, so userNo is included only if a current user
     * is still set when this runs.
     */
    @Override
    public void destroyAll() {
        if(CallBackManager.getInstance().getAuthCallBack() == null){
            return;
        }
        String value;
        try {
            JSONObject jsonObject = getCommonParams();
            value = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_logout", value);
    }

    @Override
    public void onUserRegister(Context applicationContext, String type, UserInfo userInfo) {
        if(CallBackManager.getInstance().getAuthCallBack() == null){
            return;
        }
        String value;
        try {
            JSONObject jsonObject = getCommonParams();
            jsonObject.put("register_type", type);
            value = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_register", value);
    }

    /**
     * Reports ta_payment for an order request: currency is fixed to CNY and payment_num to 1, the
     * other fields are copied from the request as given, and order_id comes from
     * getCompanyOrderNo.
     */
    @Override
    public void onOrderCreate(Context applicationContext, BuildOrderRequest buildOrderRequest) {
        if(CallBackManager.getInstance().getAuthCallBack() == null){
            return;
        }
        String value;
        try {
            JSONObject jsonObject = getCommonParams();
            jsonObject.put("currency_type","CNY");
            jsonObject.put("payment_type",buildOrderRequest.getPayType());
            jsonObject.put("order_id",buildOrderRequest.getCompanyOrderNo());
            jsonObject.put("payment_num",1);
            jsonObject.put("pay_amount",buildOrderRequest.getAmount());
            jsonObject.put("payment_name",buildOrderRequest.getProductName());
            value = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("ta_payment", value);
    }

    /**
     * Sends the same order fields as onOrderCreate except payment_num, under the event name
     * init_order.
     */
    @Override
    public void onOrderBuilt(Context applicationContext, BuildOrderRequest buildOrderRequest) {
        if(CallBackManager.getInstance().getAuthCallBack() == null){
            return;
        }
        String value;
        try {
            JSONObject jsonObject = getCommonParams();
            jsonObject.put("currency_type", "CNY");
            jsonObject.put("payment_type",buildOrderRequest.getPayType());
            jsonObject.put("order_id",buildOrderRequest.getCompanyOrderNo());
            jsonObject.put("pay_amount",buildOrderRequest.getAmount());
            jsonObject.put("payment_name",buildOrderRequest.getProductName());
            value = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        CallBackManager.getInstance().getAuthCallBack().onTrackEvents("init_order", value);
    }
    
    /**
     * These hooks do nothing here; this reporter only reacts to login, register, order and destroy
     * events.
     */
    @Override
    public void attachContext(Context applicationContext) {
    }

    @Override
    public void onActivityAttach(Activity activity) {
    }

    @Override
    public void initAll(Application application) {

    }

    @Override
    public void onRoleReport(Context applicationContext, UserGameRoleRequest userGameRoleRequest) {
    }

    @Override
    public void onActivation(Context applicationContext, ActivationNumRequest activationNumRequest) {

    }


    @Override
    public boolean isEnabled() {
        return false;
    }

}
