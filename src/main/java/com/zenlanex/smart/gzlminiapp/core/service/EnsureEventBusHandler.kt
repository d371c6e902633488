/*
 * Delivers a notification to every listener registered for its event name, always passing null as
 * the payload; the listener list is copied under the map's own lock, so listeners run after the
 * lock is released.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotification

internal class EnsureEventBusHandler(
    private val impl: MiniAppNotificationServiceImpl,
) : (MiniAppNotification) -> Unit {
    override fun invoke(notification: MiniAppNotification) {
        val eventName = notification.eventName
        val listeners = synchronized(impl.listenersByEvent) {
            impl.listenersByEvent[eventName]?.toList() ?: emptyList()
        }
        for (listener in listeners) {
            listener.onNotificationReceived(eventName, null)
        }
    }
}
