package com.calverex.smart.group.activity

import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.smart.api.MicroContext

/**
 * The private-cloud bridge the group page checks devices against: the registered service, or
 * null where the app has none.
 */
internal val GroupListCubeHttpBridge: IThingCubeHttpBridge?
    get() = MicroContext.getServiceManager()
        .findServiceByInterface<IThingCubeHttpBridge>(IThingCubeHttpBridge::class.java.name)
