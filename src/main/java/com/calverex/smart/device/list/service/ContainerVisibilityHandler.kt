/*
 * Passes each shown or hidden flag to every registered listener, in registration order. The
 * copy-on-write list lets listeners be added or removed while a call runs without it failing.
 */
package com.calverex.smart.device.list.service

import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners when the list's container is shown or hidden. */
internal class ContainerVisibilityHandler {
    private val listeners = CopyOnWriteArrayList<IContainerVisibilityListener>()

    fun registerListener(listener: IContainerVisibilityListener) {
        // A duplicate registration is ignored.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: IContainerVisibilityListener) {
        listeners.remove(listener)
    }

    fun containerVisible(visible: Boolean) {
        listeners.forEach { it.onContainerVisibilityChanged(visible) }
    }
}
