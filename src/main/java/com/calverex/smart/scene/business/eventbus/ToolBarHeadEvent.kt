/*
 * Listener contract for ToolBarHeadModel events; the model arrives in the parameter named event.
 */
package com.calverex.smart.scene.business.eventbus

/**
 * Receives [ToolBarHeadModel] events.
 */
interface ToolBarHeadEvent {
    fun onEvent(event: ToolBarHeadModel)
}
