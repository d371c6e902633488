package com.calverex.smart.panel.common.stat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/** The app's event statistics service, or null when none is registered. */
fun getStatService(): StatService? =
    MicroContext.getServiceManager().findServiceByInterface<StatService>(StatService::class.java.name)

/** The same service, as a property. */
val statService: StatService?
    @JvmName("statService") get() = getStatService()
