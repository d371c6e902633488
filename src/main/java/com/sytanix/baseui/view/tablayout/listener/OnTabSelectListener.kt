package com.sytanix.baseui.view.tablayout.listener

/** Told when a tab of a CommonTabLayout is tapped: a new one, or the one already selected. */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
