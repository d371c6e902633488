package com.calverex.smart.personal.setting.plug.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * The device upgrade row of the settings list, looked up as a service: whether the row shows,
 * whether a device has an upgrade (null when that can't be told), and the page a tap opens.
 */
abstract class IPlugPersonalSettingDeviceUpgradeService : MicroService() {
    abstract fun show(): Boolean

    abstract suspend fun hasNewUpgrade(): Boolean?

    abstract fun gotoDeviceUpgrade(context: Context)
}
