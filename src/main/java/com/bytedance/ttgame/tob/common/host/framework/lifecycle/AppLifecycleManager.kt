/*
 * Counts started activities through a callback registered with ActivityLifecycleManager when the
 * singleton is first made. Only starts and stops delivered after that are counted. A count of zero
 * means background. Listeners hear enterForeground on each change from zero to one. For example:
 * start A (0→1, listeners run), start B (2), stop A (1), stop B (0, background again).
 */
package com.bytedance.ttgame.tob.common.host.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells whether the app is in the foreground (some activity started) and tells listeners when it
 * comes back to it. It counts the activities ActivityLifecycleManager sees.
 */
class AppLifecycleManager private constructor() {

    /**
     * The default method does nothing, so a listener overrides only what it needs.
     */
    open class LifecycleAdapter {
        open fun enterForeground() {}
    }

    /**
     * A copy-on-write list, so a listener may register while others are being notified.
     */
    private val listeners = CopyOnWriteArrayList<LifecycleAdapter>()
    private var startedCount = 0

    val isBackground: Boolean
        get() = startedCount == 0

    init {
        ActivityLifecycleManager.getInstance().register(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // The check reads the value before the increment, so listeners run only on the
                // first start after background.
                if (startedCount++ == 0) {
                    listeners.forEach { it.enterForeground() }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // The guard keeps the count at zero or above when a stop arrives for a start that
                // was never counted.
                if (startedCount > 0) {
                    startedCount--
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun registerLifecycleListener(listener: LifecycleAdapter) {
        // Adding the same listener twice has no effect, so it is notified once.
        listeners.addIfAbsent(listener)
    }

    companion object {
        @Volatile
        private var sInstance: AppLifecycleManager? = null

        @JvmStatic
        fun getInstance(): AppLifecycleManager =
            sInstance ?: synchronized(AppLifecycleManager::class.java) {
                sInstance ?: AppLifecycleManager().also { sInstance = it }
            }
    }
}
