/*
 * Opens the scan page by passing the "scan" target and an optional bundle to the URL opener.
 */
package com.calverex.smart.activator.scan.qrcode

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import router.UrlOpener

/*
 * Entry for opening the scan page
 */
object ScanManager {

    fun openScan(context: Context?) {
        context?.let {
            openScan(it, null)
        } ?: L.e("ScanManager", "context is null!!!")
    }

    fun openScan(context: Context?, bundle: Bundle?) {
        UrlOpener.openUri(context, bundle, "scan")
    }

}
