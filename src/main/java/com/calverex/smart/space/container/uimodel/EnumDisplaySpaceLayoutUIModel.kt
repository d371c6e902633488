package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel

/** An ability shown by the icon and text of the view-data entry its value selects. */
class EnumDisplaySpaceLayoutUIModel(activity: AbilityUIModel) :
    SingleAbilitySpaceLayoutUIModel(activity)
