/*
 * Listener contract for LightScenarioLibModel events, delivered through its single onEvent method.
 */
package com.calverex.smart.scene.business.eventbus

/**
 * Receives [LightScenarioLibModel] events.
 */
interface ILightScenarioLibEvent {
    fun onEvent(model: LightScenarioLibModel)
}
