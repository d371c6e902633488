package com.sytanix.feeder

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.sytanix.R
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.feeder.activity.FeedPlanListActivity
import com.sytanix.feeder.activity.FeederMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feeder's panel opens through its registered service, and its schedule row opens the feeding plans. */
@RunWith(RobolectricTestRunner::class)
class FeederPanelTest {
    @Test
    fun serviceOpensThePanelAndScheduleOpensThePlans() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Hall feeder", id = "9", productName = "Feeder", otherUuid = "tfeed")
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FeederMainActivity::class.java.name, intent.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val panel = Robolectric.buildActivity(FeederMainActivity::class.java, intent).setup().get()
        assertEquals("Hall feeder", panel.findViewById<TextView>(com.sytanix.baseui.R.id.tvSecondTitle).text.toString())
        panel.findViewById<android.view.View>(R.id.llSchedule).performClick()
        assertEquals(FeedPlanListActivity::class.java.name, shadowOf(panel).nextStartedActivity.component!!.className)
    }
}
