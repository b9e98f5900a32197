/*
 * Callback for the outcome of a request, with the requested permissions and grant results matched
 * by index.
 */
package com.bytedance.ttgame.tob.common.host.framework.permission

/**
 * The result of a permission request, in the order the permissions were asked for.
 */
interface IPermissionReqListener {
    fun onPermissionRequest(isSuccess: Boolean, requestedPermissions: Array<String>, grantResults: IntArray)
}
