/*
 * Seeds MemoryDeviceService with one condition item for a kettle's mode and opens the
 * new-automation device condition values page. The item has two plain values and a virtual "warm"
 * option whose extra info sets a duration calculation with a 5400 s maximum. The first test opens
 * DeviceCalTypeActivity from the virtual option, picks 1 h 15 min, and reads the condition
 * returned to the values page. The second test checks that a stored 4500 s reopens the picker at 1
 * h 15 min, with the minutes capped by the maximum's hour. Idling between steps lets posted
 * view-model and adapter updates land before each check.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.service.MemoryDeviceService
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sytanix.R as DR

/** A condition that holds for a time: the cloud's virtual option of a data point opens the calculation-type page. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.scene.repository.util", "com.calverex.smart.scene.device.choose"])
class DurationConditionTest : NewSceneEditorTestBase() {
    /**
     * The cast fails unless the SDK's scene service provides the memory-backed device service.
     */
    private val devices get() = ThingHomeSdk.getSceneServiceInstance().deviceService() as MemoryDeviceService

    @After
    fun forgetTheConditionItems() = devices.putConditionItems("kettle-1", null)

    @Test
    fun aVirtualOptionOpensTheCalculationTypePageAndItsTimeIsSavedInTheCondition() {
        // The cloud's condition item of the kettle's mode: two values, and "warm" held for a time (up to 1 h 30 min).
        devices.putConditionItems("kettle-1", listOf(ConditionItemDetail().apply {
            entityType = 1; entitySubId = "4"; entityName = "Mode"
            // The third entry repeats "warm" with a true flag, which marks the virtual option
            // shown as the third row.
            valueRangeJson = listOf(listOf("boil", "Boil"), listOf("warm", "Warm"), listOf("warm", "Warm", true))
            // 5400 s is 1 h 30 min.
            extraInfo = ConditionExtraInfo().apply { calType = "duration"; maxSeconds = 5400 }
        }))
        val values = openNewAutomationDeviceConditionValues().values
        val options = values.findViewById<RecyclerView>(DR.id.rv_other_datapoint)
        // The two plain values and the virtual option make three rows.
        assertEquals(3, options.adapter!!.itemCount)

        // The virtual option opens the page with hours (the maximum is above an hour); 1 h 15 min is chosen.
        options.laidOut().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Gives the click's posted work 500 ms to start the next page.
        idle(500)
        val cal = next(values, DeviceCalTypeActivity::class.java)
        assertEquals(View.VISIBLE, cal.findViewById<View>(DR.id.rl_hour).visibility)
        // With a 5400 s maximum, whole hours can only reach 1.
        assertEquals(1, cal.findViewById<NumberPicker>(DR.id.np_hour).maxValue)
        cal.findViewById<NumberPicker>(DR.id.np_hour).value = 1
        cal.findViewById<NumberPicker>(DR.id.np_minute).value = 15
        // The toolbar's first right action confirms the picked time.
        cal.findViewById<ThingCommonToolbar>(DR.id.toolbar).getRightAction(0)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(cal).resultCode)
        // Hands the calculation page's result back to the values page, as the framework would when
        // the page closes.
        shadowOf(values).receiveResult(cal.intent, shadowOf(cal).resultCode, shadowOf(cal).resultIntent)
        // The values page's result is set asynchronously, so the test waits until it exists.
        idle { shadowOf(values).resultIntent != null }

        // The condition counts "warm" held for 4500 s.
        assertEquals(Activity.RESULT_OK, shadowOf(values).resultCode)
        val condition = JSON.parseObject(shadowOf(values).resultIntent.getStringExtra("extra_device_condition_data_result"))
        // Entity type 13 is checked as given; it differs from the item's type 1.
        assertEquals(13, condition.getIntValue("entityType"))
        assertEquals("duration", condition.getJSONObject("extraInfo").getString("calType"))
        // 1 h 15 min is 3600 + 900 = 4500 s.
        assertEquals(4500L, condition.getJSONObject("extraInfo").getLongValue("timeWindow"))
    }

    @Test
    fun aStoredTimeInTheMaximumHourOpensTheCalculationTypePageWithTheMinutesCappedAtTheMaximum() {
        // The same kettle item as the first test.
        devices.putConditionItems("kettle-1", listOf(ConditionItemDetail().apply {
            entityType = 1; entitySubId = "4"; entityName = "Mode"
            valueRangeJson = listOf(listOf("boil", "Boil"), listOf("warm", "Warm"), listOf("warm", "Warm", true))
            extraInfo = ConditionExtraInfo().apply { calType = "duration"; maxSeconds = 5400 }
        }))
        val values = openNewAutomationDeviceConditionValues().values
        // "warm" held for 1 h 15 min is chosen, as an edited condition brings it in.
        ViewModelProvider(values)[ConditionDatapointListViewModel::class.java].updateCalTypeDatapoint("warm", 4500)
        idle(500)

        values.findViewById<RecyclerView>(DR.id.rv_other_datapoint).laidOut().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(500)
        val cal = next(values, DeviceCalTypeActivity::class.java)
        // 4500 s reopens the picker as 1 hour and 15 minutes.
        assertEquals(1, cal.findViewById<NumberPicker>(DR.id.np_hour).value)
        assertEquals(15, cal.findViewById<NumberPicker>(DR.id.np_minute).value)
        // In the maximum's hour the minutes go up to the maximum's 30 only.
        assertEquals(30, cal.findViewById<NumberPicker>(DR.id.np_minute).maxValue)
    }
}
