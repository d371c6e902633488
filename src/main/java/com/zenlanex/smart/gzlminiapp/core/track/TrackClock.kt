package com.zenlanex.smart.gzlminiapp.core.track

/** The time source a tracker stamps its events with. */
interface TrackClock {
    fun currentTimeMillis(): Long

    fun currentTimeNanos(): Long
}
