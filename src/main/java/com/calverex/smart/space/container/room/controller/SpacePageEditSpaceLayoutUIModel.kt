package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

/** The row that offers to edit the room, labelled with the room's name. */
data class SpacePageEditSpaceLayoutUIModel(
    val roomId: Long?,
    val spaceName: String?
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun getItemViewType(): Int = 4505
}
