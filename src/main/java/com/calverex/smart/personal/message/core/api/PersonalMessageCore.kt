package com.calverex.smart.personal.message.core.api

import com.calverex.smart.personal.message.core.config.ThingSmartMessageImpl
import com.calverex.smart.personal.message.core.config.ThingSmartMessagePushImpl
import com.calverex.smart.personal.message.core.config.ThingSmartMessageSettingImpl

/** Makes the message centre's cores; each caller gets its own and releases it in onDestroy. */
object PersonalMessageCore {
    @JvmStatic
    fun newThingSmartMessageCore(): IThingSmartMessageCore = ThingSmartMessageImpl()

    @JvmStatic
    fun newThingSmartMessageSettingCore(): IThingSmartMessageSettingCore = ThingSmartMessageSettingImpl()

    @JvmStatic
    fun newThingSmartMessagePushCore(): IThingSmartMessagePushCore = ThingSmartMessagePushImpl()
}
