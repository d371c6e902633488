/*
 * Forwards scroll callbacks to any number of RecyclerView.OnScrollListener instances through two
 * methods named like that interface's own. Each event reaches, in registration order, the
 * listeners present when it began.
 */
package com.calverex.smart.device.list.service

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the device list's scroll events on to the registered scroll listeners. */
internal class ScrollListenerManager {
    private val listeners = CopyOnWriteArrayList<RecyclerView.OnScrollListener>()

    fun registerListener(listener: RecyclerView.OnScrollListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: RecyclerView.OnScrollListener) {
        listeners.remove(listener)
    }

    /**
     * newState is passed through unchanged as RecyclerView's scroll-state constant.
     */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        listeners.forEach { it.onScrollStateChanged(recyclerView, newState) }
    }

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listeners.forEach { it.onScrolled(recyclerView, dx, dy) }
    }
}
