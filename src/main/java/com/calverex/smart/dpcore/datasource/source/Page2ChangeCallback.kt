package com.calverex.smart.dpcore.datasource.source

import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.dpcore.container.TabCallback

/**
 * What a container with a pager shares with the providers of its pages: the pager, the callback
 * a provider wants page events on, and the way to switch tabs.
 */
class Page2ChangeCallback {
    private var pager: ViewPager2? = null

    /** The container's pager; null until the container has made it. */
    val viewPager2: ViewPager2?
        get() = pager

    /** The page events of the pager go to this callback, when a provider set one. */
    var viewPageCallback: ViewPager2.OnPageChangeCallback? = null

    var tabCallback: TabCallback? = null
        private set

    fun setViewPager2(viewPager2: ViewPager2) {
        pager = viewPager2
    }

    fun setTabCallback(callback: TabCallback) {
        tabCallback = callback
    }
}
