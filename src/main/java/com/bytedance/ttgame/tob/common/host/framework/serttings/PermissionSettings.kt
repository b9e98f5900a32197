/*
 * Holds permission settings parsed by Gson, with target30Compat defaulting to true.
 */
package com.bytedance.ttgame.tob.common.host.framework.serttings

import com.google.gson.annotations.SerializedName

data class PermissionSettings(
    @SerializedName("target_30_compat")
    val target30Compat: Boolean = true,
)
