package com.calverex.smart.paneltab.api

import android.os.Bundle
import androidx.fragment.app.Fragment

/** A tab that shows one device or group panel, or one mini-app, at a time. */
interface IThingPanelTabEntranceView : IThingPanelTabStatusView {
    fun getEntranceFragment(): Fragment

    fun shiftPanel(deviceId: String?, groupId: Long, initialParams: Bundle?, contextParams: Bundle?, isTab: Boolean)

    fun shiftMiniApp(entryCode: String, initialParams: Bundle?)

    fun onEnter()

    fun onLeave()
}
