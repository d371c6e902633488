/*
 * Checks, under Robolectric, that opening a mini app route through the client starts the
 * container's init, and that the init ends by counting the manager's ready latch down to zero with
 * a preload manager in place. The test first confirms which config inject service the registry
 * returns. It then polls, draining the main looper and waiting briefly on the latch in turn.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import android.os.Looper
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.calverex.smart.api.service.MicroServiceManager
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GZLMiniAppInitialTest {

    @Test
    fun openingAMiniAppFromTheClientRunsTheContainerInitAndReleasesTheReadyLatch() {
        // The app registers GZLMiniAppAdapterInjectService (@ThingService): the init below reads the adapters it sets.
        assertTrue(MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService>(
            AbsMiniAppConfigInjectService::class.java.name) is GZLMiniAppAdapterInjectService)
        // Taken before the open call, so the loop and the final count check both read this one
        // reference.
        val latch = GZLMiniAppManager.getInstance().readyLatch
        ThingMiniAppClient.getInstance().openMiniApp(RuntimeEnvironment.getApplication(), "godzilla://tyabc/pages/home/index")
        // The init hops between the main looper and IO threads: idle the looper until the latch opens.
        var tries = 0
        // At most 100 rounds of an idle plus a 100 ms wait, about ten seconds in all, before the
        // assertion below reports a count still above zero.
        while (latch.count > 0 && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(100, TimeUnit.MILLISECONDS)
        }
        assertEquals(0L, latch.count)
        assertNotNull(GZLMiniAppManager.getInstance().preloadManager)
    }
}
