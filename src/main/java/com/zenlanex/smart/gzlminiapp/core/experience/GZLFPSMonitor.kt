package com.zenlanex.smart.gzlminiapp.core.experience

import android.view.Choreographer

/**
 * Counts the frames drawn after a page finished rendering and reports the rate once a second
 * has passed; the host posts frameCallback again for the next page.
 */
class GZLFPSMonitor(private val callback: FPSCallback) {
    var frameStartTime = 0L
    var frameCount = 0

    val frameCallback: Choreographer.FrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (frameStartTime == 0L) {
                frameStartTime = frameTimeNanos
            }
            frameCount++
            val elapsed = frameTimeNanos - frameStartTime
            if (elapsed >= 1_000_000_000L) {
                callback.onFPSCalculated(frameCount * 1_000_000_000L / elapsed)
                frameStartTime = 0L
                frameCount = 0
            } else {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    interface FPSCallback {
        fun onFPSCalculated(fps: Long)
    }
}
