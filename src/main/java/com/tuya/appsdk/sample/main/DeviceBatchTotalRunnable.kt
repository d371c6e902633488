/*
 * Counts down one outstanding batch result for a device. A non-null delta adds to the shared
 * success count and sum. When pending reaches zero, the clamped sum is stored and the device row
 * is refreshed.
 */
package com.tuya.appsdk.sample.main

import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceAtLeast

class DeviceBatchTotalRunnable(
    private val delta: Int?,
    private val pending: Ref.IntRef,
    private val successes: Ref.IntRef,
    private val activity: MainSampleListActivity,
    private val devId: String,
    private val sum: Ref.IntRef,
) : Runnable {
    override fun run() {
        val successDelta = delta
        if (successDelta != null) {
            successes.element += 1
            sum.element += successDelta
        }
        pending.element -= 1
        if (pending.element == 0) {
            if (successes.element > 0) {
                // A total is written only if at least one result succeeded, and a negative sum
                // such as -5 is stored as 0; the row is notified either way.
                activity.deviceTotals[devId] = sum.element.coerceAtLeast(0)
            }
            activity.deviceAdapter.notifyDeviceChanged(devId)
        }
    }
}
