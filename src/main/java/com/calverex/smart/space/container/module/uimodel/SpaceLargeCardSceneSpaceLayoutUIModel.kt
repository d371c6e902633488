/*
 * Wraps a room's scene list for a large card. As a data class, its equality comes from roomId and
 * the scene list, whose entries also compare field by field as data classes.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpaceLargeCardSceneSpaceLayoutUIModel(
    val roomId: Long?,
    val scenes: List<SpaceLargeCardSceneUIModel>
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardSceneSpaceLayoutUIModel) {
            // Content matches when every scene field matches, in order, and roomId is not compared
            // here. A model of a different type is passed to the parent implementation.
            this.scenes == item.scenes
        } else super.areContentsTheSame(item)
    }

    // Same item when the room matches and the scene ids are the same, in the same order.
    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardSceneSpaceLayoutUIModel) {
            this.roomId == item.roomId && this.scenes.map { it.id } == item.scenes.map { it.id }
        } else {
            super.areItemsTheSame(item)
        }
    }
}
