package com.calverex.smart.device.list

import androidx.viewpager2.widget.ViewPager2

/**
 * Moves the device list's room pager; the room adapter hands it the page of the room to show.
 */
class DeviceListSwitcher(private val viewPager: ViewPager2) {

    /** Shows the room page at position, without the paging animation. */
    fun switchTo(position: Int) {
        viewPager.setCurrentItem(position, false)
    }
}
