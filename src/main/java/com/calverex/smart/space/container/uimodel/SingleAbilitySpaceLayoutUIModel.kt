package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

/** A row or cell that shows a single ability. */
abstract class SingleAbilitySpaceLayoutUIModel(val activity: AbilityUIModel) :
    BasicSpaceLayoutUIModel<AbilityUIModel>()
