package com.bytedance.ttgame.tob.common.host.api.event.data

/**
 * Fields every reported event carries: the user id and whether it is a device (guest) account.
 */
open class CommonData(val uid: String?, val isDevice: Boolean)
