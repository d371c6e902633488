// Stand-in for the maker's UI kit popover listener: told the row's position and label on a click.
package com.calverex.smart.widget.common.popover

interface IThingCommonPopoverItemListener {
    fun onItemClick(position: Int, option: String)
}
