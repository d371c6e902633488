package com.calverex.smart.activator.home.entrance.autoscan.action

import android.os.Handler
import android.os.Looper

/**
 * Counts down the seconds before found devices are added by themselves: each second hands
 * [onTick] mode 1 (the auto-add hint) with the seconds left, until none are left or it is stopped.
 */
class AutoScanDeviceCountDownKit(private val onTick: (Pair<Int, String>) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0
    private val tick = object : Runnable {
        override fun run() {
            onTick(Pair(1, secondsLeft.toString()))
            if (secondsLeft-- > 0) handler.postDelayed(this, 1000L)
        }
    }

    fun startCountDown() {
        stopCountDown()
        secondsLeft = COUNT_DOWN_SECONDS
        handler.post(tick)
    }

    fun stopCountDown() {
        handler.removeCallbacks(tick)
    }

    companion object {
        const val COUNT_DOWN_SECONDS = 5
    }
}
