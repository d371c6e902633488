package com.calverex.smart.personal.center.plug.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/** The personal center's events, handed to the registered stat service (none: nothing is sent). */
object StatUtils {

    fun event(eventId: String) {
        event(eventId, null)
    }

    fun event(eventId: String, values: Map<String, String>?) {
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
            ?.event(eventId, values)
    }
}
