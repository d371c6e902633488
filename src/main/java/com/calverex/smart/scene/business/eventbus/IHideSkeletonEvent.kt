/*
 * Listener contract for HideSkeletonModel events, delivered through its single onEvent method.
 */
package com.calverex.smart.scene.business.eventbus

/** Receives [HideSkeletonModel] events. */
interface IHideSkeletonEvent {
    fun onEvent(model: HideSkeletonModel)
}
