/*
 * Serializable, all-nullable record of device, data-point and function fields; @Keep preserves it
 * from shrinking.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Ability2Dp(
    val devId: String?,
    val dpCode: String?,
    val dpId: Int?,
    val functionJsonStr: String?,
    val paramKey: String?,
    val pid: String?,
) : Serializable
