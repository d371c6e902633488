/*
 * Runs a deferred step for one device id on the list activity: a deadline-gated row refresh, an
 * immediate row refresh, opening the device, clearing pending switch and mode entries, or
 * refreshing device state. The last two reschedule a refresh whenever refreshDelay is positive.
 */
package com.tuya.appsdk.sample.main

import android.os.SystemClock

class MainSampleListTask(
    private val kind: Int,
    private val activity: MainSampleListActivity,
    private val deviceId: String,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Refresh the row only once its deadline has passed.
                val deadline = activity.deviceUpdateDeadlines[deviceId]
                // A later update can push the deadline back, so only a run at or after the current
                // deadline refreshes the row. For example, with a deadline of 5000 and now at
                // 4800, nothing happens and the entry stays.
                if (deadline != null && deadline <= SystemClock.elapsedRealtime()) {
                    activity.deviceUpdateDeadlines.remove(deviceId)
                    activity.deviceAdapter.notifyDeviceChanged(deviceId)
                }
            }
            1 -> activity.deviceAdapter.notifyDeviceChanged(deviceId)
            2 -> activity.openDeviceByDevId(deviceId, null, null)
            3 -> activity.openDeviceByDevId(deviceId, null, null)
            4 -> {
                activity.pendingSwitches.remove(deviceId)
                activity.pendingModes.remove(deviceId)
                // A zero or negative delay ends the refresh chain instead of scheduling another
                // one.
                val delay = activity.refreshDelay
                if (delay > 0L) activity.scheduleRefresh(delay, false)
            }
            5 -> {
                activity.refreshDeviceState(deviceId)
                val delay = activity.refreshDelay
                if (delay > 0L) activity.scheduleRefresh(delay, false)
            }
            else -> activity.openDeviceByDevId(deviceId, null, null)
        }
    }
}
