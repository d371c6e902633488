package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.space.api.model.AbilityUIModel

/** Switches a boolean ability: the value sent is the opposite of its current value. */
object BoolDpController : AbsDpController<Boolean, Boolean>() {
    override fun getDpValue(ability: AbilityUIModel, cpValue: Boolean): Boolean = !cpValue
}
