/*
 * Signs a user in with the time zone Asia/Shanghai, opens the account page through UserManager,
 * and checks the zone row from end to end. It covers the display name shown, the zone list with
 * the current zone ticked, and the picked zone coming back as an activity result and being saved
 * to the server account. The result is handed back by hand with receiveResult, since Robolectric
 * does not pass results between activities on its own.
 */
package com.sytanix.usercenter

import android.app.Activity
import android.widget.CheckBox
import com.sytanix.BrandStandIn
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
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn().timezone = "Asia/Shanghai"
    }

    @After
    fun tearDown() {
        brand.stop()
        // Logs the user out after the server stops, so the next test does not start signed in.
        SdkUserCenterUtil.logout()
    }

    @Test
    fun theZoneRowListsTheZonesAndSavesThePickedOne() {
        UserManager.getInstance().startAccountPage()
        val account = open(MyAccountActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        await("zone shown") { account.binding.tvZone.text.toString() == "China Standard Time" }

        account.binding.rlZone.performClick()
        val zoneIntent = shadowOf(account).nextStartedActivity
        val zones = open(SelectZoneListActivity::class.java, zoneIntent)
        val rows = zones.rvListView
        await("zones listed") { rows.adapter!!.itemCount == brand.server.data["timezone_list"].asJsonArray.size() }
        // Measuring the list and laying it out at 1080 by 1600 makes the RecyclerView bind its
        // rows; without this, getChildAt finds no children.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1600)
        // Of the first two rows, only the first is ticked.
        assertEquals(listOf(true, false), (0 until 2).map { rows.getChildAt(it).findViewById<CheckBox>(com.sytanix.main.R.id.cbSelect).isChecked })

        rows.getChildAt(1).performClick()
        assertTrue(zones.isFinishing)
        shadowOf(account).receiveResult(zoneIntent, Activity.RESULT_OK, shadowOf(zones).resultIntent)
        await("zone saved") { account.binding.tvZone.text.toString() == "Japan Standard Time" }
        assertEquals("Asia/Tokyo", brand.server.accounts.find("owner@example.com")!!.timezone)
    }
}
