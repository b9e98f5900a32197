package jaldalix.common.host;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData;

/**
 * The debug-mode switch.
 */
public final class abyi {
    public static final abyi Me = new abyi();

    private abyi() {
    }

    /**
     * @return whether config.json turns debug mode on
     */
    public boolean aJ(Context context) {
        return Boolean.TRUE.equals(CommonCoreData.getInstance().getConfig().getDebugMode());
    }
}
