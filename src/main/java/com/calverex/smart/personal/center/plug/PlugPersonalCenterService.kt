/*
 * Found through the @ThingService annotation under the interface's name. It holds no state: both
 * methods pass the listener straight to the manager object, so every instance of this service
 * shares one listener list.
 */
package com.calverex.smart.personal.center.plug

import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.thingmodule_annotation.ThingService

/** The personal centre's service: the cells' tab listeners go to PersonalCenterTabListenerManager. */
@ThingService("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService")
class PlugPersonalCenterService : IPlugPersonalCenterService() {
    /**
     * A listener that is already registered is not added a second time.
     */
    override fun registerTabChangeListener(listener: ITabChangeListener) {
        PersonalCenterTabListenerManager.registerTabChangeListener(listener)
    }

    /**
     * Removing a listener that was never registered changes nothing.
     */
    override fun unregisterTabChangeListener(listener: ITabChangeListener) {
        PersonalCenterTabListenerManager.unregisterTabChangeListener(listener)
    }
}
