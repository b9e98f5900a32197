/*
 * Holds the ActivityHost for the subclasses that are exposed to a page's JavaScript.
 */
package com.calvira.sdk.activity;

/**
 * Base of the objects that a page hands to its WebView's JavaScript; keeps the page that hosts it.
 */
public class JsBridge {

    protected ActivityHost host;

    public JsBridge(ActivityHost host) {
        this.host = host;
    }
}
