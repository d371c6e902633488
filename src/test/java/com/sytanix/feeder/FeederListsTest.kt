/*
 * Tests the feeder's plan list and record list against BrandStandIn. setUp binds a feeder through
 * the app's own BindDeviceBean request, looks up the server's Device for the returned id, and
 * saves two plans, 18:00 and 07:30, through EditFeedPlanListBean. Each plan test then reads the
 * server's stored meal_plan_list through saved() to see what the pages wrote. Pages are opened by
 * taking the host's next started intent and passing it to open. RecyclerViews are measured and
 * laid out by hand so that rows exist to click.
 */
package com.sytanix.feeder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brandserver.Device
import brandserver.Sent
import com.google.gson.JsonPrimitive
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.adddevice.model.BindDeviceBean
import com.sytanix.basesdk.product.feeder.bean.FeedPlan
import com.sytanix.basesdk.product.feeder.model.EditFeedPlanListBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.AppGlobalConst
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.feeder.R
import com.sytanix.feeder.activity.FeedDataActivity
import com.sytanix.feeder.activity.FeedPlanEditActivity
import com.sytanix.feeder.activity.FeedPlanListActivity
import com.sytanix.feeder.activity.FeedRecordListActivity
import com.sytanix.feeder.activity.FeederMainActivity
import com.sytanix.open
import com.sytanix.tap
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
 * added on the plan editor is saved there with the others and listed, and a deleted one leaves the rest. */
@RunWith(RobolectricTestRunner::class)
class FeederListsTest {
    private val brand = BrandStandIn()
    private lateinit var feeder: Device
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        val user = brand.signIn()
        // the feeder the pairing bound into the user's home, added through the app's own add request
        brand.server.cloud.bound(user.sdkHomeId, "feeder-hall", AppGlobalConst.PS_FEEDER_PRODUCT_ID)
        // The add request's result carries the new device's id, which is how the test finds the
        // Device the server created for this binding.
        val added = BindDeviceBean.Send("feeder-hall").apply() as BindDeviceBean
        feeder = brand.server.devices.seen(user, added.result!!.id.toInt())
        device = PSDevice(name = "Hall", id = feeder.id.toString(), productName = "Feeder", otherUuid = feeder.uid)
        // the two plans the app saved before
        val plans = arrayListOf(FeedPlan("1,2", "18:00", 2, true), FeedPlan("3", "07:30", 1, false))
        // checkResult stops setup if the server refused the plans, so a failure shows here and not
        // as wrong counts later.
        assertTrue(ActionManager.checkResult(EditFeedPlanListBean.Send(device.id, plans).apply()))
    }

    @After
    fun tearDown() = brand.stop()

    /**
     * A RecyclerView creates child views only after it is measured and laid out, and with no real
     * screen the test must do both; 1600 pixels of height gives room for every row used here.
     */
    private fun shown(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1600)
        return list
    }

    private fun openPlans(): FeedPlanListActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val panel = open(FeederMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.tap(panel.getString(com.sytanix.common.resource.R.string.feed_plan))
        return open(FeedPlanListActivity::class.java, shadowOf(panel).nextStartedActivity)
    }

    /**
     * An EXACTLY spec makes the decor view take the full given size instead of wrapping its
     * content.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * Gives the plans' start times as stored on the server and in stored order, so the tests check
     * what was written, not what the list shows.
     */
    private fun saved() = feeder.lists["meal_plan_list"]!!.map { it.asJsonObject["start_time"].asString }

    @Test
    fun scheduleOpensThePlansSortedAndADeleteSavesTheRest() {
        val plans = openPlans()
        val list = plans.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("plans shown") { list.adapter!!.itemCount == 2 }
        shown(list)
        val first = list.getChildAt(0)
        // 07:30 is the first row although it was saved second, so the list is sorted by time.
        assertEquals("07:30", first.findViewById<android.widget.TextView>(R.id.tvTime).text.toString())

        // Deleting asks for confirmation first, and after confirming only the 18:00 plan is left
        // on the server.
        first.findViewById<View>(R.id.llRight).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).binding.btDialogConfirm.performClick()
        await("the rest saved") { saved() == listOf("18:00") }
    }

    @Test
    fun aPlanEditedWhileTheListWasRebuiltIsSaved() {
        val plans = openPlans()
        val list = plans.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("plans shown") { list.adapter!!.itemCount == 2 }
        // After sorting, row 1 is the 18:00 plan.
        shown(list).getChildAt(1).findViewById<View>(R.id.rlContent).performClick()
        val edit = open(FeedPlanEditActivity::class.java, shadowOf(plans).nextStartedActivity)
        edit.binding.btnNext.performClick()
        // the phone turned while the editor was open: the list screen is rebuilt before the result comes back
        val state = android.os.Bundle().also { android.app.Instrumentation().callActivityOnSaveInstanceState(plans, it) }
        // The list is rebuilt from its saved state and given the editor's result directly, as
        // after a rotation. Saving both times shows that the rebuilt list still holds the two
        // plans.
        val rebuilt = Robolectric.buildActivity(FeedPlanListActivity::class.java, plans.intent).setup(state).get()
        shadowOf(rebuilt).callOnActivityResult(FeedPlanListActivity.FOR_EDIT, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("plan saved") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == rebuilt.getString(com.sytanix.common.resource.R.string.modify_plan_success) }
        assertEquals(listOf("07:30", "18:00"), saved())
    }

    @Test
    fun detailRecordOpensTheRecordsNewestFirst() {
        // the feeder fed by hand twice yesterday and once today
        val today = System.currentTimeMillis()
        // Exactly 24 hours earlier, so the three manual feeds fall on two dates and give two
        // record rows: today with 1 feed and yesterday with 2.
        val yesterday = today - 24 * 3600 * 1000L
        listOf(yesterday, yesterday, today).forEach { feeder.sent.add(Sent("manual_feed", JsonPrimitive(1), feeder.ownerId, it)) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeedDataActivity.launch(host, device.id)
        val data = open(FeedDataActivity::class.java, shadowOf(host).nextStartedActivity)
        // the week page loads its records once laid out, which sets the granularity the detail asks for
        await("the week's records loaded") {
            // Each poll lays out the whole window at 1080x1920 and advances the main looper by 600
            // ms. The week page loads only after layout, and a non-empty granularity shows the
            // load has happened.
            data.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            data.granularity.isNotEmpty()
        }
        data.rightView.performClick()
        val records = open(FeedRecordListActivity::class.java, shadowOf(data).nextStartedActivity)

        val list = records.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("records shown") { list.adapter!!.itemCount == 2 }
        // Today's row is first, which shows the newest-first order.
        val newest = records.listDataAdapter!!.mData[0]
        assertEquals(java.time.LocalDate.now().toString(), newest.period)
        assertEquals(1, newest.manual_data)
        assertEquals(2, records.listDataAdapter!!.mData[1].manual_data)
    }

    @Test
    fun aPlanAddedOnTheEditorIsSavedWithTheOthersAndListed() {
        val plans = openPlans()
        val list = plans.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("plans shown") { list.adapter!!.itemCount == 2 }

        plans.findViewById<View>(R.id.btnNext).performClick()
        val editIntent = shadowOf(plans).nextStartedActivity
        val edit = open(FeedPlanEditActivity::class.java, editIntent)
        // A new plan opens at 00:00, and submitting it unchanged adds that time.
        assertEquals("00:00", edit.binding.tvPlanTime.text.toString())
        edit.binding.btnNext.performClick()
        // Passes the editor's result to the list by hand, and the list then saves all three plans
        // to the server.
        shadowOf(plans).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("plans saved") { saved().size == 3 }
        // The stored list is sorted, with the new 00:00 plan first.
        assertEquals(listOf("00:00", "07:30", "18:00"), saved())
        // A freshly opened list reads the plans back from the server, so this checks the saved
        // order as well as the sent one.
        val again = openPlans().listDataAdapter!!
        await("plans listed") { again.mData.size == 3 }
        assertEquals(listOf("00:00", "07:30", "18:00"), again.mData.map { it.start_time })
    }
}
