package com.zenlanex.smart.gzlminiapp.core.track

import org.junit.Assert.assertTrue
import org.junit.Test

/** Closing a mini app's tracker also closes its native API tracker. */
class NativeApiTrackerTest {
    @Test
    fun closingAParentClosesItsNativeApiTracker() {
        val parent = object : Tracker() {}
        val child = NativeApiTracker()
        parent.children[NativeApiTracker::class.java.name] = child
        parent.close()
        assertTrue(child.released.get())
    }
}
