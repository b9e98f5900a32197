/*
 * Requests runtime permissions through PermissionController, with one adjustment. When both the
 * app's target SDK and the device are at API 30 (R) or higher, and the FWService compat switch is
 * on, WRITE_EXTERNAL_STORAGE is dropped from the request. A wrapping listener then rebuilds the
 * results in the caller's original order and reports the dropped permission as granted. In every
 * other case the request and listener pass through unchanged.
 */
package com.bytedance.ttgame.tob.common.host.framework.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.service.FWService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * desc:兼容逻辑
 */
object PermissionCompat {

    private const val TAG = "PermissionCompat"

    /**
     * targetSdkVersion>=30 且系统版本>=30 并开启兼容开关时，
     * 申请权限时剔除 Manifest.permission.WRITE_EXTERNAL_STORAGE，
     * 回调时该权限的结果按已授予返回
     */
    @JvmStatic
    fun checkPermissionCompatTarget30(
            activity: Activity, permissions: Array<String>,
            listener: IPermissionReqListener
    ) {
        val applicationInfo = activity.applicationInfo
        // Both levels must reach R: an app targeting 29 on an API 30 device takes the passthrough
        // path below.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val service = ServiceManager.getService(FWService::class.java)
            // A missing service is treated the same as the switch being off.
            if (service != null && service.permissionSettings.target30Compat) {
                ALogger.i(TAG, "Target30Compat: true")
                val otherPermissions: MutableList<String> = mutableListOf()
                permissions.forEach {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE != it) {
                        otherPermissions.add(it)
                    }
                }
                PermissionController.checkPermission(activity, otherPermissions.toTypedArray(),
                        object : IPermissionReqListener {
                            override fun onPermissionRequest(isSuccess: Boolean, requestedPermissions: Array<String>, grantResults: IntArray) {
                                // 按原始申请的权限顺序还原结果，被剔除的权限视为已授予
                                val resultArray = IntArray(permissions.size)
                                var idx = 0
                                permissions.forEach {
                                    // Example: permissions [WRITE_EXTERNAL_STORAGE, CAMERA] gives
                                    // otherPermissions [CAMERA], so CAMERA reads grantResults[0]
                                    // and WRITE gets PERMISSION_GRANTED; indexOf returns the first
                                    // match, so duplicate entries share one result.
                                    val index = otherPermissions.indexOf(it)
                                    val result: Int = if (index == -1) {
                                        PackageManager.PERMISSION_GRANTED
                                    } else {
                                        grantResults[index]
                                    }
                                    resultArray[idx++] = result
                                }
                                // isSuccess is forwarded as reported for the reduced request,
                                // while the permission array passed on is the caller's original
                                // one.
                                listener.onPermissionRequest(isSuccess, permissions, resultArray)
                            }

                        })
                // Returning here keeps the passthrough request below from also running.
                return
            }
        }
        ALogger.i(TAG, "Target30Compat: false")
        PermissionController.checkPermission(activity, permissions, listener)
    }
}
