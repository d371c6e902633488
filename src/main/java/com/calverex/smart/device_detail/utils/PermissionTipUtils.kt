package com.calverex.smart.device_detail.utils

import android.app.Activity
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.family.api.AbsFamilyBusinessService

/** Tells the user that only the home's managers may do this; nothing when no family service runs. */
fun showNoManagerPermissionTip(activity: Activity) {
    MicroServiceManager.getInstance()
        .findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
        ?.showNoManagerPermissionTip(activity)
}
