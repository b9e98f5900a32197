/*
 * Turns each game event into a JSON object of named fields and sends it through
 * CommonCoreData.sendLog under a fixed event name. The short public overloads forward to the inner
 * ones, with empty strings for the method or channel and no extra info. Every path ends in report,
 * which adds any extra info, sends the log, and turns any exception into a logged warning and a
 * false result. The class is registered under both interfaces, so ServiceManager gives both the
 * same instance.
 */
package com.bytedance.ttgame.tob.optional.datalink.impl

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService

import org.json.JSONObject

/**
 * Reports the data-link events through the core data's log. The public calls are the inner ones
 * with no method, channel or extra info.
 */
class DataLinkService : IDataLinkService, IDataLinkInnerService {

    /**
     * With no extra info, game_active goes out with an empty object.
     */
    override fun onGameActive(): Boolean = onGameActive(null)

    /**
     * registerMethod defaults to an empty string, and the field is still sent.
     */
    override fun onAccountRegister(gameUserId: String): Boolean = onAccountRegister(gameUserId, "", null)

    override fun onAccountLogin(gameUserId: String, gameUserLastLoginTime: Long): Boolean =
        onAccountLogin(gameUserId, "", gameUserLastLoginTime, null)

    /**
     * paymentChannel is filled with an empty string, and the other fields pass through in the same
     * order.
     */
    override fun onPay(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        totalAmount: Long,
        productId: String,
        productName: String,
        productDesc: String
    ): Boolean = onPay(gameUserId, gameRoleId, gameOrderId, totalAmount, "", productId, productName, productDesc, null)

    override fun onGameActive(extraInfo: Map<String, Any>?): Boolean {
        return report("game_active", JSONObject(), extraInfo)
    }

    override fun onAccountRegister(gameUserId: String, registerMethod: String, extraInfo: Map<String, Any>?): Boolean {
        return report("account_register", JSONObject().apply {
            put("game_user_id", gameUserId)
            put("register_method", registerMethod)
        }, extraInfo)
    }

    override fun onAccountLogin(
        gameUserId: String,
        loginMethod: String,
        gameUserLastLoginTime: Long,
        extraInfo: Map<String, Any>?
    ): Boolean {
        return report("account_login", JSONObject().apply {
            put("game_user_id", gameUserId)
            put("login_method", loginMethod)
            // The long is stored as a JSON number, unchanged.
            put("game_user_last_login_time", gameUserLastLoginTime)
        }, extraInfo)
    }

    override fun onRoleRegister(gameUserId: String, gameRoleId: String, extraInfo: Map<String, Any>?): Boolean {
        return report("role_register", JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
        }, extraInfo)
    }

    override fun onRoleLogin(
        gameUserId: String,
        gameRoleId: String,
        gameRoleLastLoginTime: Long,
        extraInfo: Map<String, Any>?
    ): Boolean {
        return report("role_login", JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
            put("game_role_last_login_time", gameRoleLastLoginTime)
        }, extraInfo)
    }

    override fun onPay(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        totalAmount: Long,
        paymentChannel: String,
        productId: String,
        productName: String,
        productDesc: String,
        extraInfo: Map<String, Any>?
    ): Boolean {
        return report("pay", JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
            put("game_order_id", gameOrderId)
            // total_amount goes in as a JSON number without any conversion.
            put("total_amount", totalAmount)
            put("payment_channel", paymentChannel)
            put("product_id", productId)
            put("product_name", productName)
            put("product_desc", productDesc)
        }, extraInfo)
    }

    override fun onPaySpecial(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        payType: String,
        payRangeMin: Long,
        payRangeMax: Long,
        productId: String,
        productName: String,
        productDesc: String,
        extraInfo: Map<String, Any>?
    ): Boolean {
        return report("pay_special", JSONObject().apply {
            put("game_user_id", gameUserId)
            put("game_role_id", gameRoleId)
            put("game_order_id", gameOrderId)
            put("pay_type", payType)
            // Both range ends are stored exactly as given.
            put("pay_range_min", payRangeMin)
            put("pay_range_max", payRangeMax)
            put("product_id", productId)
            put("product_name", productName)
            put("product_desc", productDesc)
        }, extraInfo)
    }

    override fun customEvent(eventName: String, params: JSONObject): Boolean {
        // The caller's params object itself is sent. With no extra info, it is not changed here.
        return report(eventName, params, null)
    }

    /**
     * Extra info goes in under "extra_info"; the event is logged with the "osdk_" prefix.
     */
    private fun report(event: String, params: JSONObject, extraInfo: Map<String, Any>?): Boolean {
        // runCatching covers only adding extra info and sending; the field puts in the callers run
        // before report is called.
        return runCatching {
            if (extraInfo != null) {
                // JSONObject(Map) converts the map, and a failure there is caught like a send
                // failure. This changes params in place.
                params.put("extra_info", JSONObject(extraInfo))
            }
            // Whatever sendLog returns is ignored; isSuccess only reflects that nothing threw.
            CommonCoreData.getInstance().sendLog(true, event, params)
        }.onFailure {
            // Failures are logged as warnings under the class tag and reported as false.
            ALogger.w(TAG, "report $event failed", it)
        }.isSuccess
    }

    companion object {
        private const val TAG = "DataLinkService"
    }
}
