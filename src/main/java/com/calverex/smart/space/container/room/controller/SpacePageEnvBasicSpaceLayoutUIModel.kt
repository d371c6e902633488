/*
 * Describes one list row that shows a space's environment readings, built from nested layout
 * models, and supports list diffing. Two rows are the same item when their spaceId matches. They
 * have the same content when the name and the nested models are equal per
 * LayoutEqualsUtil.listEquals.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

data class SpacePageEnvBasicSpaceLayoutUIModel(
    val spaceName: String?,
    val spaceId: String?,
    val layoutUIModels: List<ISpaceLayoutUIModel<*>>
) : MultiAbilitySpaceLayoutUIModel<ExtData>() {
    override fun getItemViewType(): Int {
        return 4390
    }

    override fun areItemsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageEnvBasicSpaceLayoutUIModel) {
            // Two rows whose spaceId is null both count as the same item, because Kotlin == on two
            // nulls is true.
            return spaceId == item.spaceId
        }
        return false
    }

    override fun areContentsTheSame(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageEnvBasicSpaceLayoutUIModel) {
            return spaceName == item.spaceName && LayoutEqualsUtil.listEquals(
                this.layoutUIModels, item.layoutUIModels
            )
        }
        return false
    }
}
