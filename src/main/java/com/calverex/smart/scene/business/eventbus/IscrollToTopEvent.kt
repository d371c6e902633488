/*
 * Listener contract for ScrollToTopModel events, delivered through its single onEvent method.
 */
package com.calverex.smart.scene.business.eventbus

/** Receives [ScrollToTopModel] events. */
interface IscrollToTopEvent {
    fun onEvent(model: ScrollToTopModel)
}
