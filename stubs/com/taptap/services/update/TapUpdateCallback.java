/*
 * Stand-in for the TapTap update SDK, which no public registry serves.
 */
package com.taptap.services.update;

public interface TapUpdateCallback {
    void onCancel();
}
