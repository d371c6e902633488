/*
 * Receives posted ExtActionCompletedModel events through one callback.
 */
package com.calverex.smart.scene.business.eventbus

/**
 * Receives [ExtActionCompletedModel] events.
 */
interface IExtActionCompletedEvent {
    fun onEvent(model: ExtActionCompletedModel)
}
