/*
 * Implements IDeviceDataApplyListener itself, so it can stand where one listener is expected and
 * fan each event out. Every pass iterates a snapshot of the copy-on-write list, so a listener
 * added during beforeDataApply misses that call but hears the following afterDataApplied.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import java.util.concurrent.CopyOnWriteArrayList

/** The list's one data-apply listener, handing each event on to every registered listener. */
internal class DataApplyListenerManager : IDeviceDataApplyListener {
    private val listeners = CopyOnWriteArrayList<IDeviceDataApplyListener>()

    fun registerListener(listener: IDeviceDataApplyListener) {
        // Registering the same listener twice has no effect.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: IDeviceDataApplyListener) {
        listeners.remove(listener)
    }

    override fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        // If a listener throws, the ones after it are not told and the exception reaches the
        // caller.
        listeners.forEach { it.beforeDataApply(rooms, devices) }
    }

    override fun afterDataApplied() {
        listeners.forEach { it.afterDataApplied() }
    }
}
