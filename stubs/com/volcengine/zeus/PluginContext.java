// Stand-in for Zeus's plugin context wrapper.
package com.volcengine.zeus;

import android.content.Context;
import android.content.ContextWrapper;

public class PluginContext extends ContextWrapper {
    public Context mOriginContext;

    public PluginContext(Context origin) {
        super(origin);
        mOriginContext = origin;
    }
}
