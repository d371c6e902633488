package com.calverex.smart.personal.center.plug.api.listener

import androidx.fragment.app.Fragment

/**
 * A personal centre cell told when the personal centre tab is entered and left
 * (PersonalCenterTabListenerManager).
 */
interface ITabChangeListener {

    fun onTabEnter(fragment: Fragment) {
        onTabEnter()
    }

    fun onTabEnter()

    fun onTabLeave()
}
