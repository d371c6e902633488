package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/** A lock's unlock ability, unlocked with a slide. A row is one ability instance; its content is the ability with its current value. */
class SpacePageDoorLockSpaceLayoutUIModel(activity: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(activity) {
    /** A command is on its way: taps are dropped until it answers. */
    var isRequesting: Boolean = false

    override fun getItemViewType(): Int = 4391

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageDoorLockSpaceLayoutUIModel && item.activity.devId == activity.devId && item.activity.instanceId == activity.instanceId

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageDoorLockSpaceLayoutUIModel && item.activity == activity && item.activity.abilityValue == activity.abilityValue
}
