package com.bytedance.ttgame.tob.common.host.framework.permission

/**
 * A host that asks for permissions itself.
 */
interface IPermissionRequestHandler {
    /**
     * @return whether the host takes the request
     */
    fun requestPermission(permissions: Array<out String>, listener: IPermissionReqListener?): Boolean
}
