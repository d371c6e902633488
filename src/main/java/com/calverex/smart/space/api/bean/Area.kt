/*
 * Holds an area's code, name, index and abilities; deepCopy gives a copy whose ability list and
 * each of its entries are new.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Description: 区域
 */
@Keep
data class Area(
    val areaCode: String?,
    val areaName: String?,
    val index: Int?,
    val abilities: List<LayoutAbility>?
) : Serializable {
    fun deepCopy(): Area {
        // A null list stays null.
        val newAbilities = this.abilities?.map { it.copy() }
        return this.copy(abilities = newAbilities)
    }
}
