/*
 * One-method, package-private callback that fires when the attach happens.
 */
package com.calvira.sdk;

/**
 * Told when PermissionFragment is attached and may request permissions.
 */
interface AttachListener {
    void onAttached();
}
