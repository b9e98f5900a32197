/*
 * A login attempt, carrying only the common user id and guest flag.
 */
package com.bytedance.ttgame.tob.common.host.api.event.data

class LoginRequestData(uid: String?, isDevice: Boolean) : CommonData(uid, isDevice)
