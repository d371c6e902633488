package com.calverex.smart.device.list.api.util

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import com.calverex.smart.device.list.api.SimpleDeviceUiListener
import com.calverex.smart.device.list.api.ext.logDevList

/**
 * Records how long after the device list's start its first row is bound. Observes its owner's
 * lifecycle so a subclass can unregister itself when the owner is destroyed.
 */
open class DeviceListUiRecorder : SimpleDeviceUiListener(), DefaultLifecycleObserver {

    private var recorded = false

    override fun onViewBind(view: View) {
        if (recorded) return
        recorded = true
        val start = FrameRecorder.deviceListStartTime
        if (start > 0) {
            logDevList("DeviceListUiRecorder => first row bound ${SystemClock.uptimeMillis() - start} ms after start")
        }
    }
}
