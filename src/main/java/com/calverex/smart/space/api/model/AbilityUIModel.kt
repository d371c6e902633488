package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.DataType
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.ViewData

/**
 * One ability of a space as the space page shows it: the ability's bean fields with its parsed
 * data type, plus the current value and its display form, filled in while the page is built.
 */
data class AbilityUIModel(
    val abilityCategory: String?,
    val abilityCode: String?,
    val abilityName: String?,
    val abilityType: String?,
    val accessMode: String?,
    val children: List<String>?,
    var childrenAbilities: List<AbilityUIModel>?,
    val dataTypeSpec: DataType?,
    val defaultValue: String?,
    val implementationMethod: Int?,
    val devId: String?,
    val dpId: Int?,
    val group: Boolean,
    val instanceId: String?,
    val mappings: Mappings?,
    val viewData: ViewData?
) {
    /** The ability's current value: a dp value, or the default. */
    var abilityValue: Any? = null

    /** The value with its unit, as shown to the user. */
    var abilityUnitValue: String? = null
}
