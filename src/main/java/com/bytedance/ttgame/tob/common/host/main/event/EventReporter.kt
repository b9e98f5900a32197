/*
 * Turns login, payment and play-session data from the game into JSON event logs and sends them
 * through CommonCoreData once the SDK says it is initialized. Each public handler starts from the
 * shared fields that asJSONObject builds, adds its own event fields, then asks getReporterImpl for
 * the sender. If the SDK is not initialized, the event is logged as an error and dropped. Building
 * the base JSON also stores a non-empty uid as the current user id. That happens even for events
 * that are later dropped, except in onLoginRequest, where the init check runs first.
 */
package com.bytedance.ttgame.tob.common.host.main.event

import com.bytedance.ttgame.tob.common.host.api.event.IEventReporter
import com.bytedance.ttgame.tob.common.host.api.event.data.CommonData
import com.bytedance.ttgame.tob.common.host.api.event.data.LoginRequestData
import com.bytedance.ttgame.tob.common.host.api.event.data.LoginResultData
import com.bytedance.ttgame.tob.common.host.api.event.data.PayRequestData
import com.bytedance.ttgame.tob.common.host.api.event.data.PayResultData
import com.bytedance.ttgame.tob.common.host.api.event.data.PlaySessionData
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import jaldalix.common.host.SdkInitState

import org.json.JSONObject

object EventReporter : IEventReporter {
    private const val TAG = "EventReporter"

    /**
     * Builds the fields every event shares: account_type is 0 for a device account and 1
     * otherwise, user_id is copied as given (it may be null or empty), and report_from names the
     * reporting entry point.
     */
    private fun asJSONObject(data: CommonData): JSONObject {
        if (!data.uid.isNullOrEmpty()) CommonCoreData.getInstance().userId = data.uid
        return JSONObject().apply {
            put("account_type", if (data.isDevice) 0 else 1)
            put("user_id", data.uid)
            put("report_from", "IEventReporter")
        }
    }

    /**
     * Returns null instead of throwing, so each handler can skip sending with ?.let when the SDK
     * is not ready.
     */
    private fun getReporterImpl(): CommonCoreData? {
        if (!SdkInitState.instance.isInitialized()) {
            ALogger.e(TAG, "Please init sdk first before report event!")
            return null
        }
        return CommonCoreData.getInstance()
    }


    override fun onLoginRequest(data: LoginRequestData) {
        getReporterImpl()?.let {
            it.sendLog("login_request", asJSONObject(data))
        }
    }

    /**
     * 传入登录相关数据
     */
    override fun onLoginResult(data: LoginResultData) {
        // The trace id is read from the core data service before the init check, so it is fetched
        // even when the event is then dropped.
        val traceId = ServiceManager.getService(ICoreDataService::class.java).traceId
        val json = asJSONObject(data)
        json.put("result", if (data.isSuccess) "success" else "fail")
        json.put("trace_id", traceId)

        getReporterImpl()?.let {
            it.sendLog("login_result", json)
        }
    }

    /**
     * 传入支付请求相关事件
     */
    override fun onPayRequest(data: PayRequestData) {
        val json = asJSONObject(data).apply {
            put("product_id", data.productId)
            put("product_name", data.productName)
            put("total_amount", data.amount)
        }

        getReporterImpl()?.let {
            it.sendLog("pay_request", json)
        }
    }

    /**
     * 传入支付结果相关事件
     */
    override fun onPayResult(data: PayResultData) {
        val json = asJSONObject(data).apply {
            put("cp_order_id", data.orderId)
            put("order_id_out", data.orderId)
            put("pay_channel", data.payChannel)
            put("third_merchant_id", data.merchantId)
            put("product_id", data.productId)
            put("product_name", data.productName)
            put("total_amount", data.amount)
            put("actually_amount", data.actuallyAmount)
            put("result", if (data.isSuccess) "success" else "fail")
        }

        getReporterImpl()?.let {
            it.sendLog("pay_result", json)
        }
    }

    /**
     * 传入进入游戏的相关事件数据
     */
    override fun onPlaySession(data: PlaySessionData) {
        val traceId = ServiceManager.getService(ICoreDataService::class.java).traceId
        val json = asJSONObject(data).apply {
            // Duration is sent as its string form, not as a number.
            put("duration", data.duration.toString())
            put("trace_id", traceId)
        }

        getReporterImpl()?.let {
            it.sendLog("play_session", json)
        }
    }

}
