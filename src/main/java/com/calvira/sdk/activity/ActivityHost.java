/*
 * A page on an activity that its JsBridge can reach and close; by default closeDialog just closes
 * the page.
 */
package com.calvira.sdk.activity;

import android.app.Activity;

/**
 * A page that lives on an activity and can be closed; handed to the page's JsBridge.
 */
public interface ActivityHost {

    Activity getHostActivity();

    void close();

    default void closeDialog() {
        close();
    }
}
