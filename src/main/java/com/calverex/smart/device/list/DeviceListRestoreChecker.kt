/*
 * Scrolls the current room list back to the top after a delay, casting the pager's adapter to
 * FragmentRoomAdapter; a null pager does nothing.
 */
package com.calverex.smart.device.list

import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter

class DeviceListRestoreChecker {

    // 延迟 1 秒后让当前房间列表滚动到顶部
    fun startCheck(viewPager: ViewPager2?) {
        viewPager?.postDelayed({
            (viewPager.adapter as FragmentRoomAdapter).scrollToTop()
        }, 1000L)
    }
}
