/*
 * A login outcome: the common fields plus whether it succeeded.
 */
package com.bytedance.ttgame.tob.common.host.api.event.data

class LoginResultData(uid: String?, isDevice: Boolean, val isSuccess: Boolean) : CommonData(uid, isDevice)
