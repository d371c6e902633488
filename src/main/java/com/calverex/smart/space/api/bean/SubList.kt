package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One entry of an ability's view data: the text and icon shown for the value [key]. */
@Keep
data class SubList(
    val key: String?,
    val text: String?,
    val editable: List<String>?,
    val icon: String?,
    val color: String?,
    val bgColor: String?
) : Serializable {
    /** The copy gets its own editable list. */
    fun deepCopy() = copy(editable = editable?.toList())
}
