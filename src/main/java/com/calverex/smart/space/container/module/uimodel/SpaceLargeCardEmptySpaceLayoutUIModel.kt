/*
 * Represents an empty room slot in a large-card layout, identified only by its room id, so
 * identity and content checks both come down to comparing that id.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpaceLargeCardEmptySpaceLayoutUIModel(
    val roomId: Long?
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardEmptySpaceLayoutUIModel) {
            // Delegates to equals, which compares only roomId, so two items for the same room
            // never count as changed content.
            this == item
        } else {
            false
        }
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpaceLargeCardEmptySpaceLayoutUIModel) {
            return roomId == item.roomId
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEmptySpaceLayoutUIModel) return false

        if (roomId != other.roomId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null roomId hashes to 0, matching equals, where two null ids compare equal.
        return roomId?.hashCode() ?: 0
    }
}
