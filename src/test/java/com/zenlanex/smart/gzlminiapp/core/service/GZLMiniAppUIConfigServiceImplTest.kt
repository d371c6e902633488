/*
 * Finds AbsMiniAppUIConfigService through MicroContext and checks its effect on newly built
 * GZLCapsuleView instances. A capsule is visible before hideCapsule() and GONE when it is
 * constructed after it.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.view.View
import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The mini-app UI config service (registered @ThingService): hiding the capsule hides it on the pages opened after. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zenlanex.smart.gzlminiapp.core.uiconfig"])
class GZLMiniAppUIConfigServiceImplTest {

    @Test
    fun hidingTheCapsuleHidesItOnPagesOpenedAfter() {
        val app = RuntimeEnvironment.getApplication()
        val service = MicroContext.findServiceByInterface<AbsMiniAppUIConfigService>(AbsMiniAppUIConfigService::class.java.name)
        // The setting is read when a capsule view is constructed, which is why a new view is built
        // after hideCapsule instead of rechecking this one.
        assertEquals(View.VISIBLE, GZLCapsuleView(app).visibility)

        service!!.hideCapsule()
        assertEquals(View.GONE, GZLCapsuleView(app).visibility)
    }
}
