/*
 * Checks that the widget service found by interface is MiniWidgetServiceImpl. For both "sms" and
 * "phone", it checks that the pay widget call starts GZLWidgetDialogActivity with a miniUrl
 * carrying that category code.
 */
package com.zenlanex.smart.gzlminiapp.widget.service

import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.base.activity.remind.viewmodel.PayWidgetViewModel
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniWidgetServiceImplTest {

    @Test
    fun theAlarmPagesPayWidgetOpensInTheWidgetDialogForEachCategory() {
        val app = RuntimeEnvironment.getApplication()
        // The app registers MiniWidgetServiceImpl (@ThingService) for the widget service the alarm page asks for.
        assertTrue(MicroContext.findServiceByInterface<AbsMiniWidgetService>(AbsMiniWidgetService::class.java.name) is MiniWidgetServiceImpl)

        for (category in listOf("sms", "phone")) {
            PayWidgetViewModel().goMiniAppPay(app, category, 3)
            // nextStartedActivity consumes the intent it returns, so each pass sees only its own
            // start.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(GZLWidgetDialogActivity::class.java.name, started.component?.className)
            // The trailing ampersand stops a code from matching a longer code that begins with it.
            assertTrue(started.getStringExtra("miniUrl")!!.contains("categoryCode=$category&"))
        }
    }
}
