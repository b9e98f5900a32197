/*
 * Holds a success flag, a message and an optional configs map.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate

data class LuffyResponse(
    val success: Boolean = false,
    val message: String = "",
    val configs: Map<String, Any>?,
)
