package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

/** The row a room without content shows; only an admin gets its edit button. */
data class SpacePageEmptySpaceLayoutUIModel(
    val isAdmin: Boolean,
    val roomId: Long?
) : BasicSpaceLayoutUIModel<ExtData>() {
    val showButton: Boolean
        get() = isAdmin

    override fun getItemViewType(): Int = 4388
}
