/*
 * Adjusts the usage counter held in a VideoUsageControl by one when run: mode 0 decrements it and
 * every other mode increments it, and then the change is logged.
 */
package androidx.camera.camera2.internal

import androidx.camera.core.Logger

/**
 * Runnable that decrements (mode 0) or increments (any other mode) the video usage count of a
 * [VideoUsageControl].
 */
class VideoUsageTask(val control: VideoUsageControl, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            MODE_DECREMENT -> {
                // The value returned after the decrement is checked. A count below zero, such as
                // -1 after decrementing from 0, is only logged and is left as it is.
                val value = control.mVideoUsage.decrementAndGet()
                if (value < 0) {
                    Logger.g(TAG, "decrementUsage: mVideoUsage = $value, which is less than 0!")
                } else {
                    Logger.a(TAG)
                }
            }
            else -> {
                control.mVideoUsage.incrementAndGet()
                Logger.a(TAG)
            }
        }
    }

    companion object {
        private const val MODE_DECREMENT = 0
        private const val TAG = "VideoUsageControl"
    }
}
