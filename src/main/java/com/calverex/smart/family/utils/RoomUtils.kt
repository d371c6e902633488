package com.calverex.smart.family.utils

import android.content.Context
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.thingpackconfig.PackConfig

object RoomUtils {
    /**
     * The host's rule when its family business service is registered; else homes have rooms unless
     * the pack config (or the app's resource default) disables them.
     */
    @JvmStatic
    fun isSupportRoom(context: Context): Boolean {
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
        return service?.isSupportRoom(context)
            ?: !PackConfig.getBoolean("disable_family_room", context.resources.getBoolean(R.bool.disable_family_room))
    }
}
