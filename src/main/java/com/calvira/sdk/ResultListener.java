/*
 * Package-private, so only classes in this package can implement or call it.
 */
package com.calvira.sdk;

/**
 * Outcome of a permission request: true when every permission was granted.
 */
interface ResultListener {
    void onResult(boolean granted);
}
