package com.calverex.smart.paneltab.api

import android.app.Activity
import android.os.Bundle

/** Prepares a panel for the panel tab and hands back the panel to show. */
interface IThingPanelTabEntranceVM {
    fun preloadPanel(
        context: Activity,
        deviceId: String?,
        groupId: Long,
        launchExtra: Bundle?,
        contextExtra: Bundle?,
        isTab: Boolean
    )

    fun shiftPanel(deviceId: String?, groupId: Long, params: Bundle?)
}
