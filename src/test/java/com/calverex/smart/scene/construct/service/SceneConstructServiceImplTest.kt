/*
 * Calls SceneConstructServiceImpl.launchIconStyleActivity with only a plain Application, then
 * reads back the intent Robolectric recorded. It checks the target class and that the color, the
 * icon and the flag arrive as extras.
 */
package com.calverex.smart.scene.construct.service

import com.calverex.smart.scene.construct.extension.IconStyleActivity
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneConstructServiceImplTest {

    @Test
    fun iconStylePageOpensThroughTheDefaultRouteWhenNoPlugInTakesIt() {
        val app = RuntimeEnvironment.getApplication()
        SceneConstructServiceImpl().launchIconStyleActivity(app, "#FF0000", "icon_1", true)

        // Robolectric records started activities instead of running them, and nextStartedActivity
        // takes the next recorded intent off that queue.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(IconStyleActivity::class.java.name, started.component?.className)
        // The extra keys are the constants declared on IconStyleV2Activity, while the component is
        // IconStyleActivity.
        assertEquals("#FF0000", started.getStringExtra(IconStyleV2Activity.EXTRA_COLOR))
        assertEquals("icon_1", started.getStringExtra(IconStyleV2Activity.EXTRA_ICON))
        assertTrue(started.getBooleanExtra(IconStyleActivity.EXTRA_FROM_RN, false))
    }
}
