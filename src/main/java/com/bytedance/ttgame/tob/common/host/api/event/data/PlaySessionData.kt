package com.bytedance.ttgame.tob.common.host.api.event.data

/**
 * @param duration play time in seconds
 */
class PlaySessionData(uid: String?, isDevice: Boolean, val duration: Long) : CommonData(uid, isDevice)
