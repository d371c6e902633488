/*
 * Delivers one of three results to its owner, with behaviour chosen by which constructor built it.
 * Kind 0 applies a device's power status only if its generation still matches, clears its loading
 * mark and re-queries if a refresh was queued meanwhile. Kind 1 finishes a BLE preflight request
 * only if its id is still active, recording the success time or a 30 s cooldown after error 6,
 * then runs the action or shows the failure. Kind 2 retries a load with the attempt index raised
 * by one.
 */
package com.tuya.appsdk.sample.main

import android.os.SystemClock
import android.util.Log

class MainSampleRunnable private constructor(
    private val kind: Int,
    private val index: Int,
    private val target: Any,
    private val devId: Any,
    private val result: Any?,
) : Runnable {
    constructor(
        index: Int,
        activity: MainSampleListActivity,
        devId: String,
        result: Int?,
    ) : this(0, index, activity, devId, result)

    constructor(
        target: BleScanPreflight,
        index: Int,
        result: Int?,
        devId: () -> Unit,
    ) : this(1, index, target, devId, result)

    constructor(
        target: MainSampleListActivity,
        devId: String,
        result: List<*>,
        index: Int,
    ) : this(2, index, target, devId, result)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainSampleListActivity
                val devId = devId as String
                val powerOn = result as Int?
                if (index != activity.deviceStatusGeneration) return

                // A stale generation has already returned, so an older status result leaves a
                // newer pass's loading marks and values untouched.
                activity.loadingStatusDeviceIds.remove(devId)
                val device = activity.currentDevices().firstOrNull { it.devId == devId } ?: return
                powerOn?.let { activity.deviceStatusValues[devId] = it; activity.deviceAdapter.notifyDeviceChanged(devId) }
                if (activity.pendingStatusRefreshIds.remove(devId)) activity.refreshDeviceStatus(device, true)
            }
            1 -> {
                val preflight = target as BleScanPreflight
                @Suppress("UNCHECKED_CAST")
                val run = devId as () -> Unit
                val token = preflight.state
                val error = result as Int?
                val context = preflight.activity
                val nowMillis = SystemClock.elapsedRealtime()
                // Results for any id other than the active request are dropped.
                if (token.activeRequestId != index) return

                token.activeRequestId = null
                // Success records the time so clicks within 30 s skip rescanning; any error clears
                // it.
                token.lastReadyAt = if (error != null) null else nowMillis
                if (error == 6) {
                    token.cooldownUntil = nowMillis + 30_000L
                }
                if (!context.isFinishing && !context.isDestroyed) {
                    if (error != null) {
                        Log.w("PairingBlePreflight", "BLE registration preflight failed: $error")
                        preflight.showFailure(error)
                    } else {
                        run()
                    }
                }
            }
            else -> {
                val activity = target as MainSampleListActivity
                val devId = devId as String
                activity.retryLoad(devId, result as List<*>, index + 1)
            }
        }
    }
}
