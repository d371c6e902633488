package com.sytanix.usercenter

import android.app.Activity
import android.widget.CheckBox
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.common.utils.UserManager
import com.sytanix.main.ui.activity.SelectZoneListActivity
import com.sytanix.open
import com.sytanix.usercenter.ui.activity.MyAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My account shows the user's time zone by the name the brand's server gives it; its zone row opens the server's
 * zones with the user's ticked, and a picked zone is saved to the user on the server. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneTest {
    private val server = BrandServer { path ->
        when (path) {
            "/api/v1/user/info/get" -> """{"id":5,"username":"alice","timezone":"Europe/Rome"}"""
            "/api/v1/system/timezone/list" ->
                """{"timezone_list":[{"id":1,"identifier":"Europe/London","name":"London","utc_offset":"+00:00","zh_cn":"","zh_tw":"","en":"London"},""" +
                    """{"id":2,"identifier":"Europe/Rome","name":"Rome","utc_offset":"+01:00","zh_cn":"","zh_tw":"","en":"Rome"}]}"""
            else -> null
        }
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() {
        server.stop()
        SdkUserCenterUtil.logout()
    }

    @Test
    fun theZoneRowListsTheZonesAndSavesThePickedOne() {
        UserManager.getInstance().startAccountPage()
        val account = open(MyAccountActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        await("zone shown") { account.binding.tvZone.text.toString() == "Rome" }

        account.binding.rlZone.performClick()
        val zoneIntent = shadowOf(account).nextStartedActivity
        val zones = open(SelectZoneListActivity::class.java, zoneIntent)
        val rows = zones.rvListView
        await("zones listed") { rows.adapter!!.itemCount == 2 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1600)
        assertEquals(listOf(false, true), (0 until 2).map { rows.getChildAt(it).findViewById<CheckBox>(com.sytanix.main.R.id.cbSelect).isChecked })

        rows.getChildAt(0).performClick()
        assertTrue(zones.isFinishing)
        shadowOf(account).receiveResult(zoneIntent, Activity.RESULT_OK, shadowOf(zones).resultIntent)
        await("zone saved") { account.binding.tvZone.text.toString() == "London" }
        val sent = server.requests().single { it.startsWith("/api/v1/user/info/update") }
        assertTrue(sent, sent.contains("\"timezone\":\"Europe/London\""))
    }
}
