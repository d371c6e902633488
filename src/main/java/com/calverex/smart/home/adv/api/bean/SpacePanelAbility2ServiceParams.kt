/*
 * Holds one parameter entry as four nullable strings (name, type, value and default), kept through
 * code shrinking by @Keep and passable as a Serializable object.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelAbility2ServiceParams(
    val param: String?,
    val paramType: String?,
    val paramVal: String?,
    val defaultVal:String?
) : Serializable {
    /**
     * Lists all four fields by name, printing null for any missing one.
     */
    override fun toString(): String {
        return "SpacePanelAbility2ServiceParams(param=$param, paramType=$paramType, paramVal=$paramVal, defaultVal=$defaultVal)"
    }
}
