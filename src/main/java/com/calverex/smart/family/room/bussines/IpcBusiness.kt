package com.calverex.smart.family.room.bussines

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.thingpackconfig.PackConfig

fun supportVideo(homeId: Long) :Boolean{
    // The pack config flag enables video for any home. Otherwise only a smart home qualifies.
    return PackConfig.getBoolean("camera_card_support" , false) || isSmartHome(homeId)
}



fun isSmartHome(homeId: Long): Boolean {
    // Returns false when the family service cannot be found or reports no type.
    mAbsFamilyService?.getCurrentHomeType(homeId)?.let {
        // home type 1 is a smart home
        return it == 1

    }
    return false
}

private val mAbsFamilyService: AbsFamilyService? by lazy {
    MicroContext.findServiceByInterface<AbsFamilyService>(
        AbsFamilyService::class.java.name
    )
}
/**
 * Looked up once on first access. It is null when no camera service is registered.
 */
val ipcService: AbsCameraBizService? by lazy {
    MicroContext.findServiceByInterface<AbsCameraBizService>(
        AbsCameraBizService::class.java.name
    )
}
