package com.tuya.smart.android.demo.camera.utils

import android.content.Context
import java.io.File

/**
 * Where a camera's recordings and snapshots are saved: the app's external files folder (its
 * internal one when that is unavailable), under video/<devId>, the folder the local album reads.
 */
class IPCSavePathUtils(private val context: Context) {
    /** The folder's path, created if missing; blank when it can't be created. */
    fun recordPath(devId: String): String {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val folder = File(base, "video/$devId")
        return if (folder.isDirectory || folder.mkdirs()) folder.absolutePath else ""
    }
}
