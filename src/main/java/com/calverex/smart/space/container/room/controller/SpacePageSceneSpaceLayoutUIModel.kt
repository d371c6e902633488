package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/** A scene cell of the space page: the scene's id, name, icon, colour and whether it has a timer. */
data class SpacePageSceneSpaceLayoutUIModel(
    val ruleId: String?,
    val ruleName: String?,
    val icon: String?,
    val background: String?,
    val hasTimer: Boolean?,
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun getItemViewType(): Int = 4389

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean =
        item is SpacePageSceneSpaceLayoutUIModel && item.ruleId == ruleId

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean = this == item
}
