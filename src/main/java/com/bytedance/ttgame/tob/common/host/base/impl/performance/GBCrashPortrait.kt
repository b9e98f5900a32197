/*
 * Holds one crash portrait as Gson reads it from JSON, each field mapped from the snake_case key
 * in its SerializedName. Every field is nullable and stays null when its key is absent, so code
 * comparing portraits to a crash must allow for nulls.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.performance

import com.google.gson.annotations.SerializedName

/**
 * A configured crash portrait: a known crash and the update it belongs to.
 */
class GBCrashPortrait {
    @SerializedName("process_name")
    var processName: String? = null

    @SerializedName("clazz_name")
    var clazzName: String? = null

    @SerializedName("method_name")
    var methodName: String? = null

    @SerializedName("thread_name")
    var threadName: String? = null

    @SerializedName("update_version")
    var updateVersion: String? = null

    @SerializedName("detail_message")
    var detailMessage: String? = null

    @SerializedName("throwable_class_name")
    var throwableClassName: String? = null

    @SerializedName("os_version")
    var osVersion: String? = null
}
