/*
 * Holds one launch strategy read by Gson from snake_case keys. strategyType and param default to
 * an empty string and keep it when their keys are absent. The crash-matching fields are nullable
 * like those of GBCrashPortrait, so a missing key leaves null.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.performance

import com.google.gson.annotations.SerializedName

/**
 * A configured launch strategy: the crash it answers and the action (strategyType with its param).
 */
class LaunchStrategy {
    @SerializedName("strategy_type")
    var strategyType: String = ""

    @SerializedName("param")
    var param: String = ""

    @SerializedName("process_name")
    var processName: String? = null

    @SerializedName("clazz_name")
    var clazzName: String? = null

    @SerializedName("method_name")
    var methodName: String? = null

    @SerializedName("thread_name")
    var threadName: String? = null

    @SerializedName("detail_message")
    var detailMessage: String? = null

    @SerializedName("throwable_class_name")
    var throwableClassName: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null
}
