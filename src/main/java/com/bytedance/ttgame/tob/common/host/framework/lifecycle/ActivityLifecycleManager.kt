/*
 * Keeps three ordered lists of the activities that are currently created, started and resumed, and
 * relays every lifecycle event to listeners added through register. The lists are fed by one
 * Callbacks object, which the singleton registers with the Application when it is built. Each
 * callback updates its list before notifying listeners, so a listener can already query the new
 * state. The top-activity getters read the most recently added entry of a list. Every public
 * method and callback first asks PatchProxy.proxy, and a non-null result is used in place of the
 * method's own body.
 */
package com.bytedance.ttgame.tob.common.host.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process

import com.bytedance.ttgame.tob.common.host.framework.FrameworkInit
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 记录处于各生命周期阶段的Activity，并把生命周期回调转发给已注册的监听者
 */
class ActivityLifecycleManager {

    /**
     * Log tag used by every logging callback in Callbacks.
     */
    private val TAG = "ActivityLifecycleManage"

    companion object {
        /**
         * Handed to each PatchProxy.proxy call in this class.
         */
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        private var sInstance: ActivityLifecycleManager? = null

        @JvmStatic
        fun getInstance(): ActivityLifecycleManager {
            // When PatchProxy returns a result, that value is returned as the instance and the
            // creation below is skipped.
            val result: PatchProxyResult? = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                "ea2ec9b700aeb50267b272098ddfd058"
            )
            if (result != null) {
                return result.result as ActivityLifecycleManager
            }
            // The unlocked test skips the lock once the instance exists. The second test inside
            // the lock stops two threads that both saw null from each building a manager and
            // registering callbacks twice.
            if (sInstance == null) {
                synchronized(ActivityLifecycleManager::class.java) {
                    if (sInstance == null) {
                        // Construction registers with FrameworkInit.app, so only events delivered
                        // after the first getInstance call are tracked; activities created earlier
                        // never enter the lists.
                        sInstance = ActivityLifecycleManager(FrameworkInit.app)
                    }
                }
            }

            return sInstance!!
        }
    }

    /**
     * A set, so registering the same listener twice still delivers each event once, and one
     * unregister removes it. Each dispatch iterates a snapshot, so a listener may register or
     * unregister during a callback.
     */
    private val mListeners = CopyOnWriteArraySet<Application.ActivityLifecycleCallbacks>()
    /**
     * Activities between onActivityCreated and onActivityDestroyed, in creation order, with the
     * newest last. Being a list, an activity reported twice appears twice, and each remove drops
     * only its first occurrence.
     */
    private val mCreatedActivities =
        CopyOnWriteArrayList<Activity>()
    /**
     * Activities between onActivityStarted and onActivityStopped, in start order.
     */
    private val mStartedActivities =
        CopyOnWriteArrayList<Activity>()
    /**
     * Activities between onActivityResumed and onActivityPaused, in resume order.
     */
    private val mResumedActivities =
        CopyOnWriteArrayList<Activity>()

    private constructor(app: Application) {
        // This single Callbacks object feeds all three lists and the listeners. It is never
        // unregistered, so the manager keeps receiving events for as long as the Application does.
        app.registerActivityLifecycleCallbacks(Callbacks(this))
    }

    fun exitApp() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                "882d30b0718de2595ff790e3fdca8054"
            ) != null
        ) {
            return
        }
        // Iteration runs over a snapshot of the copy-on-write list, so removals made by
        // onActivityDestroyed do not disturb the loop.
        for (activity in mCreatedActivities) {
            activity.finish()
        }
        Process.killProcess(Process.myPid())
    }

    fun getFirstShowingActivity(): Activity? {
        val result: PatchProxyResult? = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            "4b246c96cbdb18ef49243b75e97ce43f"
        )
        return if (result != null) {
            result.result as Activity?
        } else {
            // Most recently started activity not yet stopped. Example: A is showing and B is
            // launched; after B starts but before A stops, the list is [A, B] and B is returned;
            // once A stops, it is [B].
            mStartedActivities.lastOrNull()
        }
    }

    fun getTopActivity(): Activity? {
        val result: PatchProxyResult? = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            "7253988db539cb6b86837b373973befc"
        )
        return if (result != null) {
            result.result as Activity?
        } else {
            // Newest created activity not yet destroyed, whether or not it is visible; null when
            // the list is empty.
            mCreatedActivities.lastOrNull()
        }
    }

    fun getTopResumedActivity(): Activity? {
        val result: PatchProxyResult? = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            "50086b6a0c6c0e3c9b651234952ce50c"
        )
        return if (result != null) {
            result.result as Activity?
        } else {
            // Newest resumed activity. Between one activity's onActivityPaused and the next one's
            // onActivityResumed the list can be empty, so callers get null in that gap.
            mResumedActivities.lastOrNull()
        }
    }

    fun register(listener: Application.ActivityLifecycleCallbacks) {
        if (PatchProxy.proxy(
                arrayOf<Any>(listener),
                this,
                changeQuickRedirect,
                false,
                "7873620bc23c325634fc68eb8464600e"
            ) != null
        ) {
            return
        }
        // A listener only receives events that arrive after it is added; activities already
        // tracked are not replayed to it.
        mListeners.add(listener)
    }

    fun unregister(listener: Application.ActivityLifecycleCallbacks) {
        if (PatchProxy.proxy(
                arrayOf<Any>(listener),
                this,
                changeQuickRedirect,
                false,
                "2961f10761c31867893c63b94541d266"
            ) != null
        ) {
            return
        }
        mListeners.remove(listener)
    }

    /**
     * Reaches the manager's private lists through the manager reference. Each override updates a
     * list when it has one, then notifies every listener in registration order, then logs.
     */
    class Callbacks constructor(private val manager: ActivityLifecycleManager) :
        Application.ActivityLifecycleCallbacks {
        companion object {
            private var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(activity, savedInstanceState),
                    this,
                    changeQuickRedirect,
                    false,
                    "0e3c7f7b810786c6605eda9aa7270693"
                ) != null
            ) {
                return
            }
            // The list is updated before listeners run, so getTopActivity called from a listener's
            // onActivityCreated already returns this activity.
            manager.mCreatedActivities.add(activity)
            for (listener in manager.mListeners) {
                listener.onActivityCreated(activity, savedInstanceState)
            }
            ALogger.d(manager.TAG, "onActivityCreated $activity")
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    "f96a8faf07cbbc1d37959b78ef05b59d"
                ) != null
            ) {
                return
            }
            // Removed before listeners run, so during their onActivityDestroyed the destroyed
            // activity is no longer returned by getTopActivity.
            manager.mCreatedActivities.remove(activity)
            for (listener in manager.mListeners) {
                listener.onActivityDestroyed(activity)
            }
            ALogger.d(manager.TAG, "onActivityDestroyed $activity")
        }

        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    "8867bd3e59c5f7b865ac2c3ae283cbdf"
                ) != null
            ) {
                return
            }
            // Removal comes first, so getTopResumedActivity called inside a listener's
            // onActivityPaused no longer returns the pausing activity.
            manager.mResumedActivities.remove(activity)
            for (listener in manager.mListeners) {
                listener.onActivityPaused(activity)
            }
            ALogger.d(manager.TAG, "onActivityPaused $activity")
        }

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    "b97758ce319f8230ba4c8522b87eda57"
                ) != null
            ) {
                return
            }
            // Added before listeners run, so getTopResumedActivity inside a listener's
            // onActivityResumed returns this activity.
            manager.mResumedActivities.add(activity)
            for (listener in manager.mListeners) {
                listener.onActivityResumed(activity)
            }
            ALogger.d(manager.TAG, "onActivityResumed $activity")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity, outState),
                    this,
                    changeQuickRedirect,
                    false,
                    "7742ac1f3f3b97e8703928a774fdef78"
                ) != null
            ) {
                return
            }
            // Only forwarded: saving state changes none of the lists and is not logged.
            for (listener in manager.mListeners) {
                listener.onActivitySaveInstanceState(activity, outState)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    "ad90ade6725951d7c70147d8a226e93d"
                ) != null
            ) {
                return
            }
            // Added before notifying, so getFirstShowingActivity inside a listener's
            // onActivityStarted returns this activity.
            manager.mStartedActivities.add(activity)
            for (listener in manager.mListeners) {
                listener.onActivityStarted(activity)
            }
            ALogger.d(manager.TAG, "onActivityStarted $activity")
        }

        override fun onActivityStopped(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    "7eab2b8e528e857e014f1f42b6528f4a"
                ) != null
            ) {
                return
            }
            // Removed before notifying; if another started activity remains,
            // getFirstShowingActivity falls back to it, otherwise it returns null.
            manager.mStartedActivities.remove(activity)
            for (listener in manager.mListeners) {
                listener.onActivityStopped(activity)
            }
            ALogger.d(manager.TAG, "onActivityStopped $activity")
        }
    }
}
