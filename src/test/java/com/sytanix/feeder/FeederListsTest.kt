package com.sytanix.feeder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.feeder.R
import com.sytanix.feeder.activity.FeedDataActivity
import com.sytanix.feeder.activity.FeedPlanEditActivity
import com.sytanix.feeder.activity.FeedPlanListActivity
import com.sytanix.feeder.activity.FeedRecordListActivity
import com.sytanix.feeder.activity.FeederMainActivity
import com.sytanix.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The feeder panel's plan list and the feed data page's record list load their rows from the brand's server; a plan
 * added on the plan editor is sent with the others. */
@RunWith(RobolectricTestRunner::class)
class FeederListsTest {
    private val server = BrandServer { path ->
        when {
            path.endsWith("meal_plan/list") ->
                """{"rows":[{"repeat_days":"1,2","start_time":"18:00:00","portions":2,"is_enabled":true},""" +
                    """{"repeat_days":"3","start_time":"07:30:00","portions":1,"is_enabled":false}]}"""
            path.endsWith("feeding_records") ->
                """{"rows":[{"period":"1","manual_data":1,"auto_data":2},{"period":"2","manual_data":3,"auto_data":4}]}"""
            else -> "{}"
        }
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    private fun shown(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1600)
        return list
    }

    @Test
    fun scheduleOpensThePlansSortedAndADeleteSendsTheRest() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Hall", id = "9", productName = "Feeder", otherUuid = "fdev")
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val panel = open(FeederMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.findViewById<View>(R.id.llSchedule).performClick()
        val plans = open(FeedPlanListActivity::class.java, shadowOf(panel).nextStartedActivity)

        val list = plans.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("plans shown") { list.adapter!!.itemCount == 2 }
        shown(list)
        val first = list.getChildAt(0)
        assertEquals("07:30", first.findViewById<android.widget.TextView>(R.id.tvTime).text.toString())

        first.findViewById<View>(R.id.llRight).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).binding.btDialogConfirm.performClick()
        await("edit sent") { server.requests().any { it.contains("meal_plan/edit") } }
        val sent = server.requests().last { !it.contains("meal_plan/list") }
        assertTrue(sent, sent.contains("18:00") && !sent.contains("07:30"))
    }

    @Test
    fun detailRecordOpensTheRecordsNewestFirst() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedDataActivity.launch(host, "9")
        val data = open(FeedDataActivity::class.java, shadowOf(host).nextStartedActivity)
        data.rightView.performClick()
        val records = open(FeedRecordListActivity::class.java, shadowOf(data).nextStartedActivity)

        val list = records.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("records shown") { list.adapter!!.itemCount == 2 }
        val sent = server.requests().last { it.contains("feeding_records") }
        assertTrue(sent, sent.contains("\"device_id\":9"))
        assertEquals("2", (records.listDataAdapter!!.mData[0]).period)
    }

    @Test
    fun aPlanAddedOnTheEditorIsSentWithTheOthers() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Hall", id = "9", productName = "Feeder", otherUuid = "fdev")
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val panel = open(FeederMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.findViewById<View>(R.id.llSchedule).performClick()
        val plans = open(FeedPlanListActivity::class.java, shadowOf(panel).nextStartedActivity)
        await("plans shown") { plans.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList).adapter!!.itemCount == 2 }

        plans.findViewById<View>(R.id.btnNext).performClick()
        val editIntent = shadowOf(plans).nextStartedActivity
        val edit = open(FeedPlanEditActivity::class.java, editIntent)
        assertEquals("00:00", edit.binding.tvPlanTime.text.toString())
        edit.binding.btnNext.performClick()
        shadowOf(plans).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("plans sent") { server.requests().any { it.contains("meal_plan/edit") } }
        val sent = server.requests().last { it.contains("meal_plan/edit") }
        assertTrue(sent, sent.contains("00:00") && sent.contains("07:30") && sent.contains("18:00"))
    }
}
