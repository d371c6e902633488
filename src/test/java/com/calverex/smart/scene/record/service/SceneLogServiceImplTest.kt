/*
 * Checks that the SceneLogService registered in MicroContext opens the log list activity and an
 * event's detail activity from a plain host activity. Each started intent is read back from the
 * Robolectric shadow's nextStartedActivity queue, in the order the calls were made.
 */
package com.calverex.smart.scene.record.service

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneLogServiceImplTest {
    @Test
    fun theRegisteredLogServiceOpensTheLogListAndAnEventsDetail() {
        // The lookup is by the interface's fully qualified name, and the cast fails if the
        // registered object doesn't implement SceneLogService.
        val service = MicroContext.findServiceByInterface(SceneLogService::class.java.name) as SceneLogService
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        service.goSceneLogActivity(activity)
        // nextStartedActivity removes the intent it returns, so the next read sees only the detail
        // launch.
        assertEquals(SceneLogsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        service.launchLogDetail(activity, "ev42")
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(SceneLogDetailActivity::class.java.name, detail.component?.className)
        // The event id travels as the EXTRA_EVENT_ID string extra.
        assertEquals("ev42", detail.getStringExtra(SceneLogDetailActivity.EXTRA_EVENT_ID))
    }
}
