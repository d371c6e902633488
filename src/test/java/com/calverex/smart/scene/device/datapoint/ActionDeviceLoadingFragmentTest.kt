package com.calverex.smart.scene.device.datapoint

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loading sheet of a device's function page closes the page a second after it shows. */
@RunWith(RobolectricTestRunner::class)
class ActionDeviceLoadingFragmentTest {
    @Test
    fun theSheetsTimedCloseRunsWhileThePageIsInTheBackground() {
        val page = Robolectric.buildActivity(EditActionDatapointListActivity::class.java).setup()
        // The sheet shows 750 ms in, while nothing has loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertNotNull(page.get().supportFragmentManager.findFragmentByTag(ActionDeviceLoadingFragment::class.java.name))
        // The user sends the app to the background before the sheet's second is up.
        page.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.get().isFinishing)
    }
}
