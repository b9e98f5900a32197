/*
 * Answers a permission request at once when every permission is already granted. Otherwise it
 * offers the request to PermissionInterceptor and, if that declines, to a fragment with no UI. The
 * fragment is added to the activity, asks the system in onStart, reports through the listener in
 * onRequestPermissionsResult and then removes itself. Each request reaches the listener along one
 * of these paths: synchronously, through the interceptor, or after the system dialog.
 */
package com.bytedance.ttgame.tob.common.host.framework.permission

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager

/**
 * Checks permissions and asks the user for the missing ones. The host's handler
 * (PermissionInterceptor) takes the request first; otherwise a headless fragment asks the system.
 */
object PermissionController {
    /**
     * Lets onRequestPermissionsResult ignore results that belong to other requests.
     */
    private const val REQUEST_CODE = 0x7e01
    private const val FRAGMENT_TAG = "jaldalix_permission_request"

    @JvmStatic
    fun checkPermission(activity: Activity, permissions: Array<String>, listener: IPermissionReqListener) {
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            // When everything is granted, success is reported with one PERMISSION_GRANTED entry
            // per permission asked, and no UI is shown.
            listener.onPermissionRequest(true, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
            return
        }
        // The full array is passed on, including permissions that are already granted.
        if (PermissionInterceptor.handlePermissionRequest(permissions, listener)) {
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = permissions
        fragment.listener = listener
        // commitAllowingStateLoss lets the add go through even after the activity saved its state.
        activity.fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var listener: IPermissionReqListener? = null

        override fun onStart() {
            super.onStart()
            if (permissions.isNotEmpty()) {
                requestPermissions(permissions, REQUEST_CODE)
            }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) {
                return
            }
            // Cleared so that a later onStart, before the fragment is removed, does not ask again.
            this.permissions = emptyArray()
            // An empty result array counts as a failure, as does any single denial.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // Here permissions is the parameter the system passed, not the field that was just
            // cleared.
            listener?.onPermissionRequest(granted, permissions, grantResults)
            // fragmentManager is null once detached, and the safe calls then skip removal.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
