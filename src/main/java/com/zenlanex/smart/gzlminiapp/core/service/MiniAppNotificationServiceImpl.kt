/*
 * Service that owns the listener registry keyed by event name, which EnsureEventBusHandler reads
 * when delivering notifications.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppNotificationService
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppNotificationListener
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppNotificationService")
class MiniAppNotificationServiceImpl : AbsMiniAppNotificationService() {

    private val deliverInProgress = AtomicBoolean(false)

    /**
     * LinkedHashMap is not synchronized, so code touching it locks on the map itself, as
     * EnsureEventBusHandler does; the lists are CopyOnWriteArrayList.
     */
    val listenersByEvent = LinkedHashMap<String, CopyOnWriteArrayList<MiniAppNotificationListener>>()

}
