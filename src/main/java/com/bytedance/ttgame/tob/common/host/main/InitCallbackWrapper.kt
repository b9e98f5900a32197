/*
 * Gathers init callbacks from callers into one shared static set and passes a single init result
 * to all of them. wrapCallback registers the caller's callback in globalCallbackSet and returns a
 * new wrapper that stores the start time. The init flow then calls onSuccess, onSuccessLight or
 * onFailed on that wrapper. Each of these takes a snapshot of the set, notifies every callback in
 * it and removes only those callbacks. The full success and failure paths also send a monitor
 * event and a game_initialize log with the elapsed time, and they check the cloud environment
 * against the package channel.
 */
package com.bytedance.ttgame.tob.common.host.main

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.monitor.GBSDKMonitor
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

import jaldalix.common.host.InitStateRecorder

import java.util.concurrent.CopyOnWriteArraySet

import org.json.JSONObject

/**
 * Passes the init result on to every callback in globalCallbackSet, then removes them from the
 * set. The cost is measured from start, in milliseconds.
 */
class InitCallbackWrapper(val start: Long) : InitCallback {
    /**
     * State shared by every wrapper instance, so callbacks registered through different wrappers
     * are all notified by whichever wrapper receives the result.
     */
    companion object {
        private const val TAG = "InitCallbackWrapper"

        @JvmField
        val globalCallbackSet = CopyOnWriteArraySet<InitCallback>()

        /**
         * An existing wrapper is returned as it is, with its own start time, and the new start is
         * ignored. A wrapper is never put into the set, because its notify method would iterate
         * the set again. A null callback registers nothing but still gets a wrapper, so the result
         * is still monitored and logged.
         */
        fun wrapCallback(callback: InitCallback?, start: Long): InitCallback {
            return if (callback is InitCallbackWrapper) {
                callback
            } else {
                if (callback != null)
                    globalCallbackSet.add(callback)
                InitCallbackWrapper(start)
            }
        }

        /**
         * Drops pending callbacks without notifying them, so they never receive a result.
         */
        fun clearGlobalCallbacks() {
            globalCallbackSet.clear()
        }
    }

    /**
     * callback support Multi call when init
     */
    override fun onSuccess() {
        // Only the callbacks of this snapshot are notified and then removed, so one added while
        // this loop runs stays in the set for the next result.
        val callbacks = globalCallbackSet.toList()
        for (callback in callbacks) {
            ALogger.i(TAG, "[osdk_init]InitCallbackWrapper.onSuccess inner=> $callback")
            callback?.onSuccess()
        }
        // The size is read before removal, so it counts the callbacks just notified plus any added
        // during the loop.
        ALogger.i(TAG, "[osdk_init]InitCallbackWrapper.onSuccess callbackSet.size=${globalCallbackSet.size}")
        // Removed after notifying so a later result cannot reach the same callbacks again.
        globalCallbackSet.removeAll(callbacks)

        // result_type "1" marks success. cost is the elapsed time in milliseconds as a double, for
        // example start 1000 and now 1350 give 350.0.
        GBSDKMonitor.monitorEvent("sdk_init",
                mapOf("result_type" to "1"),
                mapOf("cost" to (System.currentTimeMillis() - start).toDouble()))
        // The elapsed time is computed again here, so it can differ slightly from the monitored
        // cost. toInt truncates the Long.
        sendInitEvent(true, 0, "", (System.currentTimeMillis() - start).toInt())
        sendCloudGameParseChannel()
    }

    /**
     * 走的最轻量的调用逻辑，只通知回调
     */
    fun onSuccessLight() {
        // Notifies and removes only. It sends no monitor event, no game_initialize log and no
        // channel check.
        val callbacks = globalCallbackSet.toList()
        for (callback in callbacks) {
            ALogger.i(TAG, "[osdk_init]InitCallbackWrapper.onSuccessLight inner=> $callback")
            callback?.onSuccess()
        }
        ALogger.i(TAG, "[osdk_init]InitCallbackWrapper.onSuccessLight callbackSet.size=${globalCallbackSet.size}")
        globalCallbackSet.removeAll(callbacks)
    }

    /**
     * callback support Multi call when init
     */
    override fun onFailed(errorCode: Int, errorMessage: String?) {
        // The failure state is recorded before any callback runs, so callbacks that check the
        // recorder already see INIT_FAIL.
        InitStateRecorder.record(InitStateRecorder.State.INIT_FAIL)
        val callbacks = globalCallbackSet.toList()
        for (callback in callbacks) {
            ALogger.i(TAG, "[osdk_init]InitCallbackWrapper.onFailed inner=> $callback")
            callback?.onFailed(errorCode, errorMessage)
        }
        ALogger.i(TAG, "[osdk_init]InitCallbackWrapper.onFailed callbackSet.size=${globalCallbackSet.size} $errorCode $errorMessage")
        globalCallbackSet.removeAll(callbacks)

        // result_type "0" marks failure. errorMessage.toString() turns a null message into the
        // text "null", while sendInitEvent below receives "" instead.
        GBSDKMonitor.monitorEvent("sdk_init",
                mapOf("result_type" to "0", "error_code" to errorCode.toString()),
                mapOf("cost" to (System.currentTimeMillis() - start).toDouble()),
                JSONObject().apply {
                    put("error_message", errorMessage.toString())
                })

        sendInitEvent(false, errorCode, errorMessage ?: "", (System.currentTimeMillis() - start).toInt())
        sendCloudGameParseChannel()
    }

    /**
     * Builds the game_initialize log with result, fail_status, fail_msg and cost_time, sends it,
     * then schedules a read of initInfo on the disk I/O executor. runCatching swallows any
     * exception, so a logging failure cannot reach the caller after the callbacks have run.
     */
    private fun sendInitEvent(isSuccess: Boolean, errorCode: Int, errorMsg: String?, costTime: Int) {
        kotlin.runCatching {
            JSONObject().apply {
                put("result", if (isSuccess) "success" else "fail")
                put("fail_status", errorCode)
                put("fail_msg", errorMsg)
                put("cost_time", costTime)
                CommonCoreData.getInstance().sendLog("game_initialize", this)
            }
            AppExecutors.getInstance().diskIO().execute {
                GBCommonMonitor.getInstance(AppGlobals.getApplication()).initInfo
            }
        }
    }

    /**
     * 校对渠道
     * 校验内容：运行环境和 channel 互相匹配
     * 1. 识别为手机上云，但 channel 不是 cloud_game
     * 2. 未识别为手机上云，但 channel 是 cloud_game
     */
    private fun sendCloudGameParseChannel() {
        kotlin.runCatching {
            // All three values come from separate lookups of the same ICoreDataService.
            val isRunningCloud = ServiceManager.getService(ICoreDataService::class.java).isRunningCloud
            val channel = ServiceManager.getService(ICoreDataService::class.java).packageChannel
            val isCloudTest = ServiceManager.getService(ICoreDataService::class.java).isCloudTest

            var result = "success"
            var failStatus = 0
            var failMsg = "success"
            // The environment must match the channel. If running in the cloud with channel
            // "official", status is 1. If not in the cloud with channel "cloud_game", status is 2.
            // Any other combination keeps "success" and 0, because there is no else branch.
            // isCloudTest is only reported and does not affect the result.
            when {
                isRunningCloud && channel != "cloud_game" -> {
                    failStatus = 1
                    failMsg = "is running cloud but channel is $channel"
                    result = "fail"
                }
                !isRunningCloud && channel == "cloud_game" -> {
                    failStatus = 2
                    failMsg = "is not running cloud but channel is $channel"
                    result = "fail"
                }
            }

            JSONObject().apply {
                put("result", result)
                put("fail_status", failStatus)
                put("fail_msg", failMsg)
                // Booleans are sent as 1 or 0 rather than true or false.
                put("is_running_cloud", if (isRunningCloud) 1 else 0)
                put("channel", channel)
                put("is_cloud_test", if (isCloudTest) 1 else 0)
            }.let {
                ServiceManager.getService(ICoreDataService::class.java).sendLog("cg_parse_channel", it)
            }

            AppExecutors.getInstance().diskIO().execute {
                GBCommonMonitor.getInstance(AppGlobals.getApplication()).initInfo
            }

        }
    }
}
