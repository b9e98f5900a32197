/*
 * Forwards permission requests to a handler supplied by the host. handlePermissionRequest returns
 * false when no handler was set or the handler has since been cleared.
 */
package com.bytedance.ttgame.tob.common.host.framework.permission

import java.lang.ref.SoftReference

/**
 * desc:权限申请拦截器
 *
 */
object PermissionInterceptor {
    /**
     * Held softly, so the garbage collector may clear the handler, after which requests report
     * false.
     */
    private var mHandler: SoftReference<IPermissionRequestHandler>? = null

    /**
     * 将权限申请交给宿主设置的处理对象处理
     *
     * @param permissions 要申请的权限
     * @return 权限申请是否可被宿主处理
     */
    @JvmStatic
    fun handlePermissionRequest(permissions: Array<out String>, callback: IPermissionReqListener?): Boolean {
        return mHandler?.let {
            return@let it.get()?.requestPermission(permissions, callback)
        } ?: false
    }

    /**
     * 提供处理权限申请的回调
     * @param handler 实现 IPermissionRequestHandler 接口的宿主方处理对象，用于处理权限申请请求
     */
    @JvmStatic
    fun setPermissionRequestHandler(handler: IPermissionRequestHandler?) {
        // A null argument is ignored and leaves the previous handler in place.
        handler?.let {
            mHandler = SoftReference(it)
        }
    }
}
