package com.sytanix.main.model.bean

import com.sytanix.baseui.view.tablayout.listener.CustomTabEntity

/** A tab of the main screen's tab bar. */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
