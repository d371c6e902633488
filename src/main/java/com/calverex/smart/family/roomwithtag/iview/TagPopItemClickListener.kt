package com.calverex.smart.family.roomwithtag.iview

import android.widget.PopupWindow
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener

/**
 * A tapped row of the tag manager's popover closes the popover, then runs that row's listener.
 */
class TagPopItemClickListener(
    private val popupWindow: PopupWindow,
    private val items: List<TagManagerHubItem>
) : IThingCommonPopoverItemListener {

    override fun onItemClick(position: Int, option: String) {
        popupWindow.dismiss()
        items[position].listener.onClick(popupWindow.contentView)
    }
}
