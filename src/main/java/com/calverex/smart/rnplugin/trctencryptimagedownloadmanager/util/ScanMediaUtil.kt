/*
 * Asks the system media scanner to index a file in two ways: an ACTION_MEDIA_SCANNER_SCAN_FILE
 * broadcast for the file itself and a MediaScannerConnection scan of its parent path. A null file
 * returns at once.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

object ScanMediaUtil {

    fun notifyScanMedia(reactContext: ReactApplicationContext, file: File?) {
        if (file == null) {
            return
        }
        // 通知系统某个目录下多媒体扫描
        val scanFileIntent =
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
        reactContext.sendBroadcast(scanFileIntent)

        // 下面两行代码也能达到多媒体扫描的效果
        MediaScannerConnection.scanFile(
            reactContext,
            arrayOf(file.parent), null
        ) { _, _ ->
            // 扫描完成后无需处理
        }
    }

}
