/*
 * Serializable value for one sub-entry of a panel view, with every field nullable and @Keep
 * keeping it intact through code shrinking.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelSubList(
    val key: String?,
    val text: String?,
    val editable: List<String>?,
    val icon: String?,
    val color: String?,
    val bgColor: String?
) : Serializable {
    /**
     * The copy gets its own editable list from toList, and a null list stays null.
     */
    fun deepCopy() = copy(editable = editable?.toList())

    override fun toString(): String =
        "SubList(key=$key, text=$text, editable=$editable, icon=$icon, color=$color, bgColor=$bgColor)"
}
