/*
 * Holds the two lifecycle steps the SDK runs for itself. prepare only touches singletons and the
 * network delegate so they exist early. init records the game activity.
 */
package jaldalix.common.host

import android.app.Activity
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.AppLifecycleManager
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * The SDK's own lifecycle steps: prepare, then init with the game's activity.
 */
class SdkLifecycle private constructor() {

    /**
     * Starts tracking the app's activities, so AppLog's init finds the top one, and sets up the
     * network library.
     */
    fun prepare() {
        // getInstance is called only to create the trackers; the returned instances are not kept.
        ActivityLifecycleManager.getInstance()
        AppLifecycleManager.getInstance()
        // The value is discarded; the read is made only for its side effect of obtaining the
        // network delegate.
        ServiceManager.getService(HostService::class.java)?.ttNetDelegate
        ALogger.i(TAG, "[osdk_init]prepare, launch id ${CommonCoreData.getInstance().launchId}")
    }

    /**
     * The activity init is called with becomes the game activity unless the game has set one.
     */
    fun init(activity: Activity) {
        val coreData = CommonCoreData.getInstance()
        // The first activity wins. A later init with another activity leaves it in place, and only
        // an explicit set replaces it.
        if (coreData.gameActivity == null) {
            coreData.gameActivity = activity
        }
    }

    companion object {
        private const val TAG = "SdkLifecycle"

        val instance = SdkLifecycle()
    }
}
