package com.calverex.smart.dpcore.container

import androidx.viewpager2.widget.ViewPager2

/** Switches a container's pager to a tab; a position outside its pages is ignored. */
class TabCallback(private val viewPager2: ViewPager2) {
    fun selectTab(position: Int, smoothScroll: Boolean = true) {
        val count = viewPager2.adapter?.itemCount ?: 0
        if (position in 0 until count) {
            viewPager2.setCurrentItem(position, smoothScroll)
        }
    }
}
