/*
 * A payment outcome: order, channel, merchant and product ids, product name, amount and
 * actuallyAmount as separate Longs, and a success flag.
 */
package com.bytedance.ttgame.tob.common.host.api.event.data

class PayResultData(
    uid: String?,
    isDevice: Boolean,
    val orderId: String?,
    val payChannel: String?,
    val merchantId: String?,
    val productId: String?,
    val productName: String?,
    val amount: Long,
    val actuallyAmount: Long,
    val isSuccess: Boolean
) : CommonData(uid, isDevice)
