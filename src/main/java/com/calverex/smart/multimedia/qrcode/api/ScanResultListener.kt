package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity

/** Told the text the scan page decoded, with that page. */
interface ScanResultListener {
    fun dealDecodeMsg(activity: Activity, result: String?)
}
