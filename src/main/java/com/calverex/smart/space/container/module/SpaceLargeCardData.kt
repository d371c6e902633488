package com.calverex.smart.space.container.module

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

/** The large space card's data: the room's rows (env, ipc, scenes, devices, add device) in order. */
class SpaceLargeCardData(
    val roomId: Long?,
    val layoutUIModels: List<ISpaceLayoutUIModel<*>>,
) : HomeCardData(), HomeCardDataDiff {

    override fun isSameObject(other: Any?): Boolean = other is SpaceLargeCardData && other.roomId == roomId

    override fun hasSameContent(other: Any?): Boolean =
        other is SpaceLargeCardData && LayoutEqualsUtil.listEquals(layoutUIModels, other.layoutUIModels)

    /** The card redraws whole on any change. */
    override fun diff(other: Any?): Any? = null
}
