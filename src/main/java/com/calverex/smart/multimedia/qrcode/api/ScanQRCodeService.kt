package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions

/** Opens the scan page with [options]; [listener] is told each decoded code. */
abstract class ScanQRCodeService : MicroService() {
    abstract fun openScanWithOption(activity: Activity, options: ScanQRCodeOptions?, extras: Bundle?, listener: ScanResultListener?)
}
