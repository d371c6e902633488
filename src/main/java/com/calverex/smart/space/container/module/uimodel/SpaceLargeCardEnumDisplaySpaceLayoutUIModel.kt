package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

/** An env ability of the large card shown by the icon and text of the entry its value selects. */
data class SpaceLargeCardEnumDisplaySpaceLayoutUIModel(
    val spaceId: Long?,
    val abilityUIModel: AbilityUIModel,
) : BasicSpaceLayoutUIModel<ExtData>() {
    val activity: AbilityUIModel get() = abilityUIModel
}
