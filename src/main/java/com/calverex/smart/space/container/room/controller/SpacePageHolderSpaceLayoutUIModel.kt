/*
 * Describes a placeholder row holding only an optional name, which defaults to empty, with a fixed
 * view type.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

data class SpacePageHolderSpaceLayoutUIModel(
    val name: String? = ""
) :
    BasicSpaceLayoutUIModel<ExtData>() {

    override fun getItemViewType(): Int {
        return 4503
    }
}
