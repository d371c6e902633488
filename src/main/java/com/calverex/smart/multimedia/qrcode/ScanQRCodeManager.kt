package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

/**
 * Hands the options and listener of an opened scan to the scan page once it is created, and
 * keeps them when the page is recreated.
 */
object ScanQRCodeManager {
    /** The camera scan page; named, since its ML Kit library isn't complete in this build. */
    private const val CAPTURE_PAGE = "com.calverex.smart.mlkit.qrcode.activity.CaptureActivity"

    private var pendingOptions: ScanQRCodeOptions? = null
    private var pendingListener: ScanResultListener? = null

    fun openScan(activity: Activity, options: ScanQRCodeOptions?, listener: ScanResultListener?, extras: Bundle?) {
        pendingOptions = options
        pendingListener = listener
        activity.startActivity(Intent().setClassName(activity, CAPTURE_PAGE).putExtras(extras ?: Bundle()))
    }

    fun onCreate(activity: BaseCaptureActivity) {
        activity.setScanOptions(pendingOptions)
        activity.resultListener = pendingListener
    }

    fun onSaveInstanceState(activity: BaseCaptureActivity) {
        pendingOptions = activity.options
        pendingListener = activity.resultListener
    }
}
