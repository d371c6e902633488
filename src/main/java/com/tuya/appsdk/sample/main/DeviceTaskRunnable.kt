package com.tuya.appsdk.sample.main

import com.calverex.smart.sdk.bean.DeviceBean

/** Kind 2, after a card's command succeeded: the card is drawn again from the device's values. */
class DeviceTaskRunnable(
    private val kind: Int,
    private val activity: MainSampleListActivity,
    private val device: DeviceBean,
) : Runnable {
    override fun run() {
        if (activity.isDestroyed) return
        activity.deviceAdapter.refreshItem(device.devId)
    }
}
