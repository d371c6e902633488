/*
 * Reads battery level and charging state from the sticky ACTION_BATTERY_CHANGED broadcast and
 * caches the last broadcast Intent for two seconds, so repeated calls do not query the system each
 * time. Both public getters share that cache and return 0 or false when no broadcast is available.
 */
package com.calverex.smart.plugin.tuniphonemanager.observer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.SystemClock

import androidx.annotation.WorkerThread

@Suppress("SameParameterValue")
class BatteryObserver(private val context: Context) {

    private var batteryStatus: Intent? = null

    private var batteryStatusCacheTime: Long = 0L

    /**
     * Registering a null receiver only returns the current sticky broadcast. The cache age uses
     * elapsed realtime: a status cached at 1000 ms is reused at 2500 ms and refreshed at 3000 ms.
     * A null result is stored but never reused, because the next call finds no cached status.
     */
    private fun getBatteryStatus(): Intent? {
        val currentStatus = batteryStatus
        val currentTime = SystemClock.elapsedRealtime()
        return if (currentStatus != null && currentTime - batteryStatusCacheTime < CACHE_EXPIRE_DURATION) {
            currentStatus
        } else {
            val newBatteryStatus = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            )
            batteryStatus = newBatteryStatus
            batteryStatusCacheTime = currentTime
            newBatteryStatus
        }
    }

    private fun parseBatteryPercentage(batteryStatus: Intent): Int {
        val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // Integer math truncates: level 45 on scale 50 gives 90, and level 33 on scale 70 gives
        // 47.
        return level * 100 / scale
    }

    /**
     * Only BATTERY_STATUS_CHARGING counts; full, discharging and a missing extra all give false.
     */
    private fun parseChargeStatus(batteryStatus: Intent): Boolean {
        return batteryStatus.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_UNKNOWN,
        ) == BatteryManager.BATTERY_STATUS_CHARGING
    }

    @WorkerThread
    fun getBattery(): Int = getBatteryStatus()?.let { parseBatteryPercentage(it) } ?: 0

    @WorkerThread
    fun isDeviceCharging(): Boolean = getBatteryStatus()?.let { parseChargeStatus(it) } ?: false

    companion object {
        private const val CACHE_EXPIRE_DURATION = 2000L
    }

}
