/*
 * Checks that the SceneActionService registered in MicroContext starts the message-push and delay
 * screens from a plain Robolectric activity, and that each launch carries the arguments it was
 * given. Both launches run in order on one activity. Each nextStartedActivity read takes the
 * intent that was just started, so the delay checks see only the second launch.
 */
package com.calverex.smart.scene.action.service

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.action.delay.DelayActivity
import com.calverex.smart.scene.action.push.MessagePushActivity
import com.calverex.smart.scene.business.service.SceneActionService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneActionServiceImplTest {
    @Test
    fun theRegisteredActionServiceOpensTheDefaultActionScreensThroughThePlugRouter() {
        // Services are looked up by interface name. The cast throws at once if nothing is
        // registered under that name.
        val service = MicroContext.findServiceByInterface(SceneActionService::class.java.name) as SceneActionService
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        service.launchMessagePushActivity(activity, null, arrayOf("sms", "call"), true)
        val push = shadowOf(activity).nextStartedActivity
        assertEquals(MessagePushActivity::class.java.name, push.component?.className)
        // The push types are read back without knowing their extra key. Of all the extras exactly
        // one must be an array, and it must hold the two types in the order they were passed.
        assertArrayEquals(arrayOf("sms", "call"), push.extras!!.keySet().map { push.extras!!.get(it) }.filterIsInstance<Array<*>>().single())

        service.launchDelayActivity(activity, 2, null, null, false, 130)
        val delay = shadowOf(activity).nextStartedActivity
        assertEquals(DelayActivity::class.java.name, delay.component?.className)
        // The last launch argument, 130, must come back under DelayActivity.EXTRA_BIZ_TYPE. The 0
        // is only the fallback for a missing extra.
        assertEquals(130, delay.getIntExtra(DelayActivity.EXTRA_BIZ_TYPE, 0))
    }
}
