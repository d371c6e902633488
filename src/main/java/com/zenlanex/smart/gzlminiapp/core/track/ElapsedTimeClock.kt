/*
 * Supplies tracking times from the boot-based elapsed clock, which counts deep sleep and ignores
 * wall-clock changes.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import android.os.SystemClock

class ElapsedTimeClock : TrackClock {
    override fun currentTimeMillis(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun currentTimeNanos(): Long {
        return SystemClock.elapsedRealtimeNanos()
    }
}
