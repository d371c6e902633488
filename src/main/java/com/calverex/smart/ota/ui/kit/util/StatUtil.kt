package com.calverex.smart.ota.ui.kit.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * The OTA screens' event reporting. The event is dropped when no StatService is registered.
 */
object StatUtil {

    @JvmStatic
    fun setStatEvent(eventId: String, actionMap: Map<String, String>?) {
        val statService =
            MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
        statService?.event(eventId, actionMap)
    }
}
