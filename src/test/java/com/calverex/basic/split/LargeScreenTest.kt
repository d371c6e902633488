/*
 * Checks that LargeScreen.modeChanged stores the activity's window size and tells registered
 * listeners only when that stored size changes. The stored size must then come back from both
 * safe-area getters. Two calls with an unchanged window must give exactly one notification.
 */
package com.calverex.basic.split

import androidx.fragment.app.FragmentActivity
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A window size no other test uses: the sizes LargeScreen stores outlive a test.
@Config(application = android.app.Application::class, qualifiers = "w411dp-h891dp")
class LargeScreenTest {
    @Test
    fun modeChangeStoresTheWindowSizeAndTellsListenersOnlyOfChanges() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val heard = mutableListOf<IntArray>()
        val listener = object : ISafeSizeScreenOnChangeListener {
            override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
                heard.add(size)
            }
        }
        LargeScreen.registerSafeSizeOnChange(listener)
        // The maximum window size is read before any mode change. It is the expected value for the
        // notification and both getters.
        val full = LargeScreen.getMaxWindowSizeInt(activity)

        LargeScreen.modeChanged(activity)
        LargeScreen.modeChanged(activity)

        // The second modeChanged sees the same size already stored, so it must not notify again.
        assertEquals(1, heard.size)
        assertArrayEquals(full, heard[0])
        assertArrayEquals(full, LargeScreen.getSafeAreaSize(activity))
        assertArrayEquals(full, LargeScreen.getSafeAreaSizeForNormalActivity())
        // Unregistering keeps this listener from hearing mode changes made by later tests.
        LargeScreen.unregisterSafeSizeOnChange(listener)
    }
}
