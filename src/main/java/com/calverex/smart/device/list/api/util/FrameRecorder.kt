package com.calverex.smart.device.list.api.util

import android.os.SystemClock
import android.view.Choreographer
import com.calverex.smart.device.list.api.ext.logDevList

/**
 * Records when the device list starts and how long it takes until the next frame is drawn.
 */
object FrameRecorder {

    /** Uptime in ms at the latest startRecordDeviceList(), or 0 before the first. */
    @Volatile
    var deviceListStartTime: Long = 0L
        private set

    /** Call on the main thread, where the Choreographer lives. */
    fun startRecordDeviceList() {
        val start = SystemClock.uptimeMillis()
        deviceListStartTime = start
        Choreographer.getInstance().postFrameCallback {
            logDevList("FrameRecorder => first frame ${SystemClock.uptimeMillis() - start} ms after start")
        }
    }
}
