/*
 * Serializable value of five nullable identifiers, kept intact through code shrinking by @Keep.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelWatch(
    val devId: String?,
    val dpCode: String?,
    val dpId: Int?,
    val paramKey: String?,
    val pid: String?
) : Serializable {
    /**
     * Prints all five fields under the short label Watch instead of the class name.
     */
    override fun toString(): String =
        "Watch(devId=$devId, dpCode=$dpCode, dpId=$dpId, paramKey=$paramKey, pid=$pid)"
}
