/*
 * Groups a room's nested layout models for a standard large card. Identity is the room id, content
 * is the nested list compared with LayoutEqualsUtil.listEquals, and equals requires both to match.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

class SpaceLargeCardStandardSpaceLayoutUIModel(
    val roomId: Long?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardStandardSpaceLayoutUIModel) {
            // roomId is skipped because it decides identity in areItemsTheSame, so only the nested
            // models decide whether content changed.
            LayoutEqualsUtil.listEquals(this.showLayoutUIModels, item.showLayoutUIModels)
        } else {
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpaceLargeCardStandardSpaceLayoutUIModel) {
            return roomId == item.roomId
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardStandardSpaceLayoutUIModel) return false

        if (roomId != other.roomId) return false
        return LayoutEqualsUtil.listEquals(showLayoutUIModels, other.showLayoutUIModels)
    }

    override fun hashCode(): Int {
        var result = roomId?.hashCode() ?: 0
        // Combines the room id hash with the list hash using the multiplier 31, so for a null
        // roomId the result is 31 * 0 plus the list hash, which is just the list hash.
        result = 31 * result + showLayoutUIModels.hashCode()
        return result
    }
}
