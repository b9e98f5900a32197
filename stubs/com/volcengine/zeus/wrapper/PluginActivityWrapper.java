// Stand-in for Zeus's plugin activity wrapper.
package com.volcengine.zeus.wrapper;

import android.app.Activity;

public class PluginActivityWrapper extends Activity {
    public Activity mOriginActivity;
}
