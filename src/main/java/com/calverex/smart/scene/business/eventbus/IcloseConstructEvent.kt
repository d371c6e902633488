/*
 * Listener contract for CloseConstructModel events, delivered through its single onEvent method.
 */
package com.calverex.smart.scene.business.eventbus

/**
 * Receives [CloseConstructModel] events.
 */
interface IcloseConstructEvent {
    fun onEvent(model: CloseConstructModel)
}
