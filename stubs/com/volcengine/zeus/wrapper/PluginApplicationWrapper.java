// Stand-in for Zeus's plugin application wrapper.
package com.volcengine.zeus.wrapper;

import android.app.Application;

public class PluginApplicationWrapper extends Application {
    public Application mOriginApplication;
}
