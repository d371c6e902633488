/*
 * Serializable bean for one space-panel ability; every field is nullable, and implementationMethod
 * falls back to the DEFAULT type value when omitted. deepCopy lets callers change nested data
 * without touching the original.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelAbility(
    val abilityCategory: String?,
    val abilityCode: String?,
    val abilityName: String?,
    val abilityType: String?,
    val accessMode: String?,
    val children: List<String>?,
    val dataTypeSpec: String?,
    val defaultValue: String?,
    val implementationMethod: Int? = SpacePanelImplementationMethodType.DEFAULT.typeValue,
    val devId: String?,
    val dpId: Int?,
    val group: Boolean?,
    val instanceId: String?,
    val mappings: SpacePanelMappings?,
    val parentId: Long?,
    val pid: String?,
    val spacePanelId: Long?,
    val viewData: SpacePanelViewData?
) : Serializable {
    /**
     * A plain copy() would share children, mappings and viewData with the original. This rebuilds
     * the list and calls deepCopy on both nested objects, while the other immutable fields stay
     * shared.
     */
    fun deepCopy(): SpacePanelAbility {
        return copy(
            children = children?.toList(),
            mappings = mappings?.deepCopy(),
            viewData = viewData?.deepCopy()
        )
    }
}
