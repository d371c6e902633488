/*
 * Serializable bean linking an ability to a device data point, given by dpId and dpCode.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelAbility2Dp(
    val devId: String?,
    val dpCode: String?,
    val dpId: Int?,
    val functionJsonStr: String?,
    val paramKey: String?,
    val pid: String?
) : Serializable {
    /**
     * Replaces the generated toString so the output starts with the shorter Ability2Dp label
     * instead of the class name.
     */
    override fun toString(): String {
        return "Ability2Dp(devId=$devId, dpCode=$dpCode, dpId=$dpId, functionJsonStr=$functionJsonStr, paramKey=$paramKey, pid=$pid)"
    }
}
