/*
 * Exposes one shared instance whose only check reads the debug flag from CommonCoreData's config.
 */
package jaldalix.common.host;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;

/**
 * The debug-mode switch.
 */
public final class DebugModeSwitch {
    public static final DebugModeSwitch INSTANCE = new DebugModeSwitch();

    private DebugModeSwitch() {
    }

    /**
     * @return whether config.json turns debug mode on
     */
    public boolean isDebugMode(Context context) {
        // Boolean.TRUE.equals makes a null flag count as off.
        return Boolean.TRUE.equals(CommonCoreData.getInstance().getConfig().getDebugMode());
    }
}
