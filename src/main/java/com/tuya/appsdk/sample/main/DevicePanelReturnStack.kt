/*
 * Keeps two shared, mutable lists: sources link a panel activity to its device and camera, and
 * pages record activities with their task and panel flag. Owners are weak references. Removal
 * selects matching sources through a filter built for the owner.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import java.lang.ref.WeakReference

class DevicePanelReturnStack<T> {
    data class Source<T>(
        val owner: WeakReference<Activity>,
        val deviceId: String,
        val cameraId: String,
    )

    data class Page<T>(
        val owner: WeakReference<Activity>,
        val taskId: Int,
        val isPanel: Boolean,
        val cameraId: String?,
    )

    val sources = mutableListOf<Source<T>>()
    val pages = mutableListOf<Page<T>>()

    fun removeSourcesOf(owner: Activity) {
        sources.removeAll(ReturnStackFilter(owner, 0))
    }
}
