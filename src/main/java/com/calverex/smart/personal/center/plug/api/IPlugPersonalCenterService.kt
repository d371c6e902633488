package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

/**
 * The personal centre, looked up as a service: cells register here to be told when its tab is
 * entered and left.
 */
abstract class IPlugPersonalCenterService : MicroService() {
    abstract fun registerTabChangeListener(listener: ITabChangeListener)

    abstract fun unregisterTabChangeListener(listener: ITabChangeListener)
}
