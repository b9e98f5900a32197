// Stand-in for Zeus's ComponentManager: with no plugin framework the activity starts directly.
package com.volcengine.zeus;

import android.content.Context;
import android.content.Intent;

public final class ComponentManager {
    private ComponentManager() {
    }

    public static void startActivity(Context context, Intent intent, String pluginPackageName) {
        context.startActivity(intent);
    }
}
