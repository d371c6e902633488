/*
 * Pairs a status JSON string with a list of watch entries, and can produce a copy whose list is
 * not shared with the source.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelDp2Ability(
    val statusJsonStr: String?,
    val watch: List<SpacePanelWatch>?
) : Serializable {

    /**
     * The string is reused as is, the list is rebuilt with each watch passed through copy(), and a
     * null list stays null.
     */
    fun deepCopy(): SpacePanelDp2Ability {
        return copy(
            watch = watch?.map { it.copy() }?.toList()
        )
    }

    override fun toString(): String {
        return "Dp2Ability(statusJsonStr=$statusJsonStr, watch=$watch)"
    }
}
