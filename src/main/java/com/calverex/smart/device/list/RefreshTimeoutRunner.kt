/*
 * Watchdog for device list refreshes. startCountdown arms a 20-second timer on the main looper,
 * and cancelRunner disarms it. If the timer fires, the provider refreshes itself and the list
 * state holder is forced to STATE_NORMAL unless it is already there.
 */
package com.calverex.smart.device.list

import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceListState

class RefreshTimeoutRunner(private val provider: DeviceListProvider) {

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val runner: Runnable by lazy {
        Runnable {
            logDevList("refresh timeout, stop progress")
            provider.refreshSelf()
            val service = serviceOf<AbsDeviceListService>()
            val isNormalState = service?.deviceListConfig
                ?.deviceListStateHolder?.isInStates(
                    DeviceListState.STATE_NORMAL) == true

            // A list already in STATE_NORMAL is left alone, and a missing service leaves the state
            // untouched.
            if (!isNormalState) serviceOf<AbsDeviceListService>()?.deviceListConfig
                ?.deviceListStateHolder?.switchState(
                    DeviceListState.STATE_NORMAL, "no device list refresh "
            )
        }
    }

    fun cancelRunner() {
        handler.removeCallbacks(runner)
    }

    fun startCountdown() {
        // Removing first means repeated calls restart the 20-second window instead of stacking
        // several timers.
        handler.removeCallbacks(runner)
        handler.postDelayed(runner, 20000L)
    }
}
