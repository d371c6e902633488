package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/** An ability placed in an area of a space panel's template, as the panel list sends it. */
@Keep
data class SpacePanelLayoutAbility(
    val instantId: String?,
    val index: Int?,
) : Serializable
