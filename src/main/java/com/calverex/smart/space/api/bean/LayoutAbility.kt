package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/** An ability placed in an area of a space template: its instance and its place in the area. */
@Keep
data class LayoutAbility(
    val instantId: String?,
    val index: Int?,
) : Serializable
