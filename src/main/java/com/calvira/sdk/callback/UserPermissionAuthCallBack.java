/*
 * A single callback for when the permission dialog is accepted.
 */
package com.calvira.sdk.callback;

/**
 * The player accepted the permission dialog.
 */
public interface UserPermissionAuthCallBack {
    void onAuthSuccess();
}
