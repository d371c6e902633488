/*
 * Receives posted ExtConditionCompletedModel events through one callback.
 */
package com.calverex.smart.scene.business.eventbus

/**
 * Receives [ExtConditionCompletedModel] events.
 */
interface IExtConditionCompletedEvent {
    fun onEvent(model: ExtConditionCompletedModel)
}
