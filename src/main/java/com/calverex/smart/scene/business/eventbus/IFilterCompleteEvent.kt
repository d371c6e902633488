/*
 * Receives posted FilterCompleteModel events through one callback.
 */
package com.calverex.smart.scene.business.eventbus

/** Receives [FilterCompleteModel] events. */
interface IFilterCompleteEvent {
    fun onEvent(completeModel: FilterCompleteModel)
}
