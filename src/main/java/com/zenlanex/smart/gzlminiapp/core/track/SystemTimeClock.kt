/*
 * Clock reading wall time in milliseconds and the monotonic nanosecond timer.
 */
package com.zenlanex.smart.gzlminiapp.core.track

class SystemTimeClock : TrackClock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun currentTimeNanos(): Long = System.nanoTime()
}
