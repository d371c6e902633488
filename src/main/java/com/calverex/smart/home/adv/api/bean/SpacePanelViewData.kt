/*
 * Serializable panel view entry in which text is the only var field, with nested sub-entries and a
 * printable form that leaves out colors.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelViewData(
    val color: String?,
    val bgColor: String?,
    val viewCode: String?,
    var text: String?,
    val icon: String?,
    val editable: List<String>?,
    val subList: List<SpacePanelSubList>?
) : Serializable {
    /**
     * Each sub-entry is copied by its own deepCopy, so the copy shares no list with the source,
     * and null lists stay null.
     */
    fun deepCopy() = copy(
        editable = editable?.toList(),
        subList = subList?.map { it.deepCopy() }
    )

    // Colors are left out of the string form
    override fun toString(): String =
        "ViewData(viewCode=$viewCode, text=$text, icon=$icon, editable=$editable, subList=$subList)"
}
