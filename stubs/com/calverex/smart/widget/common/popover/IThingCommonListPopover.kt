// Stand-in for the maker's UI kit list popover interface: the calls a popover of options answers.
package com.calverex.smart.widget.common.popover

import android.graphics.drawable.Drawable
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption

interface IThingCommonListPopover {
    fun hideArrow()

    fun hideDivider()

    fun setArrowDirection(direction: Int)

    fun setArrowLeftMargin(margin: Int)

    fun setArrowOrientation(towards: Int)

    fun setArrowRightMargin(margin: Int)

    fun setBottomMargin(margin: Int)

    fun setIcon(icon: Drawable?)

    fun setIcon(icon: Drawable?, tint: Int)

    fun setIconVisible(isShow: Boolean)

    fun setItemClickListener(listener: IThingCommonPopoverItemListener?)

    fun setOptions(vararg options: ThingCommonPopoverOption)

    fun setOptions(options: List<ThingCommonPopoverOption>)

    fun setOptions(vararg options: String?)
}
