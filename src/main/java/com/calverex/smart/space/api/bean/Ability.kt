/*
 * Serializable ability record with nullable fields; omitting implementationMethod gives
 * ImplementationMethodType.DEFAULT.typeValue.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Ability(
    val abilityCategory: String?,
    val abilityCode: String?,
    val abilityName: String?,
    val abilityType: String?,
    val accessMode: String?,
    val children: List<String>?,
    val dataTypeSpec: String?,
    val defaultValue: String?,
    val implementationMethod: Int? = ImplementationMethodType.DEFAULT.typeValue,
    val devId: String?,
    val dpId: Int?,
    val group: Boolean?,
    val instanceId: String?,
    val mappings: Mappings?,
    val parentId: Long?,
    val pid: String?,
    val spaceId: String?,
    val viewData: ViewData?
) : Serializable {
    /**
     * copy() alone would share children, mappings and viewData; here children becomes a new list,
     * the other two go through their own deepCopy, and nulls stay null.
     */
    fun deepCopy(): Ability {
        return copy(children = children?.toList(),
            mappings = mappings?.deepCopy(),
            viewData = viewData?.deepCopy())
    }
}
