/*
 * Row model for a scene-hint entry in a space list. It holds the room, the hint text and the open
 * state, and its diff checks match only other rows of its own type.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpacePageSceneHintSpaceLayoutUIModel(
    val roomId: Long?,
    val hint: String,
    val open: Boolean
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun getItemViewType(): Int = 4400

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageSceneHintSpaceLayoutUIModel) {
            this == item
        } else false
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageSceneHintSpaceLayoutUIModel) {
            // Identity is the room id alone, so flipping open counts as a content change of the
            // same row.
            roomId == item.roomId
        } else false
    }
}
