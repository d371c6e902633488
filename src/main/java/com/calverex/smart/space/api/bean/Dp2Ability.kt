/*
 * Pairs a status JSON string with Watch entries; deepCopy builds a new list, copying each entry.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Dp2Ability(
    val statusJsonStr: String?,
    val watch: List<Watch>?
) : Serializable {
    fun deepCopy(): Dp2Ability {
        val newWatch = this.watch?.map { it.copy() }?.toList()
        return this.copy(watch = newWatch)
    }
}
