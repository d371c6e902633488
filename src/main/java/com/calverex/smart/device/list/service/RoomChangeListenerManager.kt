/*
 * Hands each new room list to every registered IRoomListChangeListener in registration order, all
 * receiving the same list instance. The copy-on-write list lets listeners register or unregister
 * during a pass without failing it.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners of the list's new rooms. */
internal class RoomChangeListenerManager {
    private val listeners = CopyOnWriteArrayList<IRoomListChangeListener>()

    fun registerListener(listener: IRoomListChangeListener) {
        // A second registration of the same listener is ignored.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: IRoomListChangeListener) {
        listeners.remove(listener)
    }

    fun onRoomChanged(list: List<IRoomUIBean>) {
        listeners.forEach { it.onRoomListChanged(list) }
    }
}
