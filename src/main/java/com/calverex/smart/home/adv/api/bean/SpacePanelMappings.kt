/*
 * Groups the ability2Dp list with the dp2Ability and ability2Service mappings, and offers deepCopy
 * so a caller can alter a copy without changing the lists held by the source.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelMappings(
    val ability2Dp: List<SpacePanelAbility2Dp>?,
    val dp2Ability: SpacePanelDp2Ability?,
    val ability2Service: SpacePanelAbility2Service?
) : Serializable {

    /**
     * Builds a fresh ability2Dp list of copied elements and delegates the other two to their own
     * deepCopy; each null member stays null.
     */
    fun deepCopy() : SpacePanelMappings {
        return copy(
            ability2Dp = ability2Dp?.map { it.copy() }?.toList(),
            dp2Ability = dp2Ability?.deepCopy(),
            ability2Service = ability2Service?.deepCopy()
        )
    }

    /**
     * Labels the output Mappings and prints only ability2Dp and dp2Ability.
     */
    override fun toString(): String {
        return "Mappings(ability2Dp=$ability2Dp, dp2Ability=$dp2Ability)"
    }
}
