/*
 * Maps mini app event ids onto ThingLiveBus channels named "miniapp_event_" plus the id. Observers
 * are added with observeForever, so they stay until unsubscribe is called with the same id and the
 * same observer instance.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService")
class GZLMiniAppEventBusServiceImpl: AbsMiniAppEventBusService() {

    override fun subscribe(eventId: String, observer: Observer<Any?>) {
        ThingLiveBus.with("miniapp_event_$eventId").observeForever(observer)
    }

    override fun unsubscribe(eventId: String, observer: Observer<Any?>) {
        ThingLiveBus.with("miniapp_event_$eventId").removeObserver(observer)
    }

    override fun clearObservers(miniappId: String) {
        // Sends miniappId on the miniapp_event_sceneCreated channel, which is the channel
        // subscribe uses for the event id sceneCreated, so those subscribers receive it.
        ThingLiveBus.with("miniapp_event_sceneCreated").send(miniappId)
    }

}
