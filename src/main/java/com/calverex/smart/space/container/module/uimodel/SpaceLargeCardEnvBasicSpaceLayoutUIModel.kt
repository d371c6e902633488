/*
 * Holds a room's environment card: its name, a show-more flag and nested layout models. Nested
 * lists are compared through LayoutEqualsUtil.listEquals rather than plain list equality. Item
 * identity uses the room id alone, while content checks cover the name, the flag and the nested
 * models.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

data class SpaceLargeCardEnvBasicSpaceLayoutUIModel(
    val spaceName: String?,
    val roomId: Long?,
    val showMore: Boolean?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
            // roomId is left out here because identity is decided by areItemsTheSame on roomId, so
            // a renamed room with the same id is the same item with changed content.
            this.spaceName == item.spaceName && this.showMore == item.showMore && LayoutEqualsUtil.listEquals(this.showLayoutUIModels, item.showLayoutUIModels)
        } else {
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
            this.roomId == item.roomId
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEnvBasicSpaceLayoutUIModel) return false

        if (spaceName != other.spaceName) return false
        if (showMore != other.showMore) return false
        if (roomId != other.roomId) return false
        // Unlike areContentsTheSame, equals also requires a matching roomId before the nested list
        // check.
        return LayoutEqualsUtil.listEquals(showLayoutUIModels, other.showLayoutUIModels)
    }
}
