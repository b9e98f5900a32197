/*
 * A payment request: product id and name, with amount as a Long.
 */
package com.bytedance.ttgame.tob.common.host.api.event.data

class PayRequestData(
    uid: String?,
    isDevice: Boolean,
    val productId: String?,
    val productName: String?,
    val amount: Long
) : CommonData(uid, isDevice)
