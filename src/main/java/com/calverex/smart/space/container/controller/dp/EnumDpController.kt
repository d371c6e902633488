package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.space.api.model.AbilityUIModel

/** Sets an enum ability to the picked value's key. */
object EnumDpController : AbsDpController<String, String>() {
    override fun getDpValue(ability: AbilityUIModel, cpValue: String): String = cpValue
}
