package com.sytanix.baseui.view.tablayout.listener

/** One tab of a CommonTabLayout: its title and the icons shown when it is selected or not. */
interface CustomTabEntity {
    fun getTabTitle(): String

    fun getTabSelectedIcon(): Int

    fun getTabUnselectedIcon(): Int
}
