/*
 * Sends item attach and detach events to every registered IDevListViewChangeListener, in
 * registration order. Listeners sit in a CopyOnWriteArrayList, so each pass iterates a snapshot,
 * and registering or unregistering during a pass neither breaks it nor changes who that pass
 * reaches.
 */
package com.calverex.smart.device.list.manager

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners which list items' views were attached or detached. */
class DevListViewChangeListenerManager {
    private val listeners = CopyOnWriteArrayList<IDevListViewChangeListener>()

    fun registerListener(listener: IDevListViewChangeListener) {
        // addIfAbsent ignores a second registration, so a listener is told once per event.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: IDevListViewChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Wraps the item in a one-element list, so listeners only ever receive lists.
     */
    fun notifyItemViewAttached(item: IHomeUIItem) = notifyItemViewAttached(listOf(item))

    fun notifyItemViewAttached(items: List<IHomeUIItem>) {
        listeners.forEach { it.onItemViewAttached(items) }
    }

    fun notifyItemViewDetached(item: IHomeUIItem) = notifyItemViewDetached(listOf(item))

    fun notifyItemViewDetached(items: List<IHomeUIItem>) {
        listeners.forEach { it.onItemViewDetached(items) }
    }
}
