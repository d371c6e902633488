package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** An enum ability shown as a row of its values to pick from. A row is one ability instance; its content is the ability with its current value. */
class SpacePageEnumListSpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {
    /** A command is on its way: taps are dropped until it answers. */
    var isRequesting: Boolean = false

    override fun getItemViewType(): Int = 4387

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageEnumListSpaceLayoutUIModel && item.activity.devId == activity.devId && item.activity.instanceId == activity.instanceId

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageEnumListSpaceLayoutUIModel && item.activity == activity && item.activity.abilityValue == activity.abilityValue
}
