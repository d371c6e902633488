/*
 * Rejects request ids already accepted within a sliding time window, keeping a small record of
 * accepted ids in the order they arrived.
 */
package com.tuya.appsdk.sample.main

import android.os.SystemClock

internal class DevicePanelActionRequestDeduplicator(
    private val windowMillis: Long = 10_000L,
    private val maxSize: Int = 64,
    private val clock: () -> Long = SystemClock::elapsedRealtime,
) {
    private val seenAt = linkedMapOf<String, Long>()

    @Synchronized
    fun acceptRequest(requestId: String): Boolean {
        val now = clock()
        // Entries expire once they are at least windowMillis old, so an id accepted at 0 is
        // accepted again at 10_000.
        seenAt.entries.removeAll { now - it.value >= windowMillis }
        if (seenAt.containsKey(requestId)) return false
        seenAt[requestId] = now
        // The linked map keeps insertion order, so the oldest ids go first; the 65th live id drops
        // the earliest.
        while (seenAt.size > maxSize) seenAt.remove(seenAt.keys.first())
        return true
    }
}
