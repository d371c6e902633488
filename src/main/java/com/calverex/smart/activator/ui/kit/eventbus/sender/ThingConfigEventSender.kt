package com.calverex.smart.activator.ui.kit.eventbus.sender

import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel
import com.calverex.smart.android.base.ThingSmartSdk

/** Posts the pairing pages' events on the app's event bus. */
object ThingConfigEventSender {
    /** Asks the add-device page to stop its auto scan; [source] names the caller. */
    @JvmStatic
    fun sendStopAutoScanEvent(source: String?) {
        ThingSmartSdk.getEventBus().post(StopAutoScanEventModel(source))
    }

    /** Asks the pairing pages to close; [type] "close_all" closes them all. */
    @JvmStatic
    fun sentCloseAllPageEvent(type: String?) {
        ThingSmartSdk.getEventBus().post(com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel(type))
    }
}
