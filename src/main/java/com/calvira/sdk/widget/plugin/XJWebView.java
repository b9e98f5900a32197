/*
 * A WebView whose dispatchJsEvent builds one line of script and runs it with evaluateJavascript,
 * handing the script's result to the callback.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * WebView that can tell the loaded page of app events: dispatchJsEvent fires a DOM CustomEvent
 * named event on window, with data as its detail.
 */
public class XJWebView extends WebView {

    public XJWebView(Context context) {
        super(context);
    }

    public XJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchJsEvent(String event, String data, ValueCallback<String> callback) {
        // data goes into the script unquoted, as a JavaScript expression: JSON text such as
        // {"a":1} arrives as an object, and null data gives a null detail.
        String detail = data == null ? "null" : data;
        evaluateJavascript("window.dispatchEvent(new CustomEvent('" + event + "', {detail: " + detail + "}));",
                callback);
    }
}
