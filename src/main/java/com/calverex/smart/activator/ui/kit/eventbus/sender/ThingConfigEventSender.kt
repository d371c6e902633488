package com.calverex.smart.activator.ui.kit.eventbus.sender

import com.calverex.smart.activator.ui.kit.eventbus.model.QRCodeScanConfigEventModel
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

    /**
     * Tells the open pairing pages that a QR code was scanned for a device of [configMode] with
     * [uuid] (and [mac], or the product [pid], where the code has them).
     */
    @JvmStatic
    @JvmOverloads
    fun sendQRCodeScanConfigEvent(configMode: Int, uuid: String?, mac: String? = null, pid: String? = null) {
        ThingSmartSdk.getEventBus().post(QRCodeScanConfigEventModel(configMode, uuid, mac, pid))
    }

    /** As [sendQRCodeScanConfigEvent], for a Bluetooth device's code scanned from the device guide. */
    @JvmStatic
    fun sendQRBlueScanConfigEvent(configMode: Int, uuid: String?, mac: String?) {
        ThingSmartSdk.getEventBus().post(QRCodeScanConfigEventModel(configMode, uuid, mac, null, fromGuide = true))
    }
}
