package com.bytedance.ttgame.tob.optional.datalink.api.inner

import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService

import org.json.JSONObject

/**
 * 数据链路实现服务
 *
 */
interface IDataLinkInnerService : ILifecycleService {

    /**
     * 激活时调用
     */
    fun onGameActive(extraInfo: Map<String, Any>? = null): Boolean

    /**
     * 账号注册时调用
     */
    fun onAccountRegister(
        gameUserId: String,
        registerMethod: String,
        extraInfo: Map<String, Any>? = null
    ): Boolean

    /**
     * 账号登录/切换账号时调用
     */
    fun onAccountLogin(
        gameUserId: String,
        loginMethod: String,
        gameUserLastLoginTime: Long,
        extraInfo: Map<String, Any>? = null
    ): Boolean

    /**
     * 角色注册时调用
     */
    fun onRoleRegister(gameUserId: String, gameRoleId: String, extraInfo: Map<String, Any>? = null): Boolean

    /**
     * 角色登录/切换角色时调用
     */
    fun onRoleLogin(
        gameUserId: String,
        gameRoleId: String,
        gameRoleLastLoginTime: Long,
        extraInfo: Map<String, Any>? = null
    ): Boolean

    /**
     * 支付成功/充值成功时调用
     */
    fun onPay(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        totalAmount: Long,
        paymentChannel: String,
        productId: String,
        productName: String,
        productDesc: String,
        extraInfo: Map<String, Any>? = null
    ): Boolean

    /**
     * 支付时间段 / 累计金额达到某区间  时调用
     */
    fun onPaySpecial(
        gameUserId: String,
        gameRoleId: String,
        gameOrderId: String,
        payType: String,
        payRangeMin: Long,
        payRangeMax: Long,
        productId: String,
        productName: String,
        productDesc: String,
        extraInfo: Map<String, Any>? = null
    ): Boolean

    /**
     * 自定义事件
     */
    fun customEvent(eventName: String, params: JSONObject): Boolean
}
