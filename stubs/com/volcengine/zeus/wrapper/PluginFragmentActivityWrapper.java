// Stand-in for Zeus's plugin fragment-activity wrapper.
package com.volcengine.zeus.wrapper;

import android.app.Activity;

public class PluginFragmentActivityWrapper extends Activity {
    public Activity originActivity;
}
