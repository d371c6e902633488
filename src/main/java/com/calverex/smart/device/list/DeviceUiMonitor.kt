package com.calverex.smart.device.list

import android.view.View
import com.calverex.smart.device.list.api.SimpleDeviceUiListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the device list's row binds on to the listeners registered with it.
 */
object DeviceUiMonitor {

    private val listeners = CopyOnWriteArrayList<SimpleDeviceUiListener>()

    fun registerListener(listener: SimpleDeviceUiListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: SimpleDeviceUiListener) {
        listeners.remove(listener)
    }

    fun onViewBind(view: View) {
        listeners.forEach { it.onViewBind(view) }
    }
}
