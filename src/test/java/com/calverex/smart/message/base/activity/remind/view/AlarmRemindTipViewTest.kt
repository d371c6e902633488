/*
 * Exercises AlarmRemindTipView through its two buttons. The go button must start a settings screen
 * for this app's package, and the close button must hide the tip in a way that a freshly built
 * view also respects.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.os.Looper
import android.view.View
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmRemindTipViewTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun goOpensTheNotificationSettingsAndCloseHidesTheTipForGood() {
        // Marks the tip as open so a new view starts VISIBLE.
        AlarmRemindTipUtils.setOpen()
        val tip = AlarmRemindTipView(app)
        assertEquals(View.VISIBLE, tip.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tip.findViewById<View>(R.id.go_view).performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertNotNull(settings)
        // Accepts the package from either the intent's URI or the APP_PACKAGE extra.
        assertEquals(app.packageName, settings.data?.schemeSpecificPart ?: settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
        tip.findViewById<View>(R.id.imgClose).performClick()
        assertEquals(View.GONE, tip.visibility)
        // A new instance being GONE shows the closed state was stored, not just set on this view.
        assertEquals(View.GONE, AlarmRemindTipView(app).visibility)
    }
}
