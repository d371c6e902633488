package com.calverex.smart.personal.center.plug

import androidx.fragment.app.Fragment
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cells that follow the personal centre tab: PersonalCenterFragment tells them when its tab
 * is entered and left.
 */
object PersonalCenterTabListenerManager {

    private val listeners = CopyOnWriteArrayList<ITabChangeListener>()

    fun registerTabChangeListener(listener: ITabChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterTabChangeListener(listener: ITabChangeListener) {
        listeners.remove(listener)
    }

    fun onTabEnter(fragment: Fragment) {
        listeners.forEach { it.onTabEnter(fragment) }
    }

    fun onTabLeave() {
        listeners.forEach { it.onTabLeave() }
    }
}
