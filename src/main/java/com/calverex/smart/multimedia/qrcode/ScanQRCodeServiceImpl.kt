/*
 * Registered as the implementation of the scan service interface; opening a scan passes everything
 * to ScanQRCodeManager, which keeps the options and listener for the scan page.
 */
package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.thingmodule_annotation.ThingService

/** The scan service: opens the camera scan page with the route's extras. */
@ThingService("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService")
class ScanQRCodeServiceImpl : ScanQRCodeService() {
    override fun openScanWithOption(activity: Activity, options: ScanQRCodeOptions?, extras: Bundle?, listener: ScanResultListener?) {
        // The manager takes the listener before the extras, the reverse of this method's order.
        ScanQRCodeManager.openScan(activity, options, listener, extras)
    }
}
