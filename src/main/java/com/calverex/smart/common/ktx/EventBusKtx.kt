package com.calverex.smart.common.ktx

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.sdk.ThingSdk

/**
 * Registers the subscriber with the app's event bus while the owner is resumed, and unregisters it
 * on pause.
 */
fun LifecycleOwner.simpleEventBusB(subscriber: Any) {
    simpleB<Any>(this, { ThingSdk.getEventBus().register(it) }, { ThingSdk.getEventBus().unregister(it) }, subscriber)
}
