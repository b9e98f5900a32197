// Stand-in for Zeus's generated proxy activity.
package com.volcengine.zeus.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
    public Activity mTargetActivity;
}
