/*
 * Describes one panel area by code and name together with its list of layout abilities, any of
 * which may be null.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelArea(
    val areaCode: String?,
    val areaName: String?,
    val abilities: List<SpacePanelLayoutAbility>?,
) : Serializable {
    /**
     * Prints the abilities list through each element's own toString.
     */
    override fun toString(): String {
        return "SpacePanelArea(areaCode=$areaCode, areaName=$areaName, abilities=$abilities)"
    }
}
