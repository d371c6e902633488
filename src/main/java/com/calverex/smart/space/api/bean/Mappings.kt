package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/** How an ability maps to device dps and to a cloud service. */
@Keep
data class Mappings(
    val ability2Dp: List<Ability2Dp>?,
    val dp2Ability: Dp2Ability?,
    val ability2Service: Ability2Service?
) : Serializable {
    /** The copy gets its own lists and nested beans. */
    fun deepCopy(): Mappings = copy(
        ability2Dp = ability2Dp?.map { it.copy() }?.toList(),
        dp2Ability = dp2Ability?.deepCopy(),
        ability2Service = ability2Service?.deepCopy()
    )
}
