package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/** Told when device list items' views are attached to or detached from the window. */
interface IDevListViewChangeListener {
    fun onItemViewAttached(items: List<IHomeUIItem>)

    fun onItemViewDetached(items: List<IHomeUIItem>)
}
