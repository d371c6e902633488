package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel

/** An ability shown by its icon and its value with unit. */
class ValueDisplaySpaceLayoutUIModel(activity: AbilityUIModel) :
    SingleAbilitySpaceLayoutUIModel(activity)
