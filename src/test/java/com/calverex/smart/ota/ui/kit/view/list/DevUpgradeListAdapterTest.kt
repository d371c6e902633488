/*
 * Checks DevUpgradeListAdapter with one gateway header and two devices. It covers the row types,
 * the upgrade button passing its device to the constructor callback, and selection in optional
 * mode. JUnit builds the fields anew for each test, so each test starts with a fresh adapter and
 * empty records.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.app.Activity
import android.app.Application
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.GwNameUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevUpgradeListAdapterTest {
    /**
     * The lamp gets setSelect(1) and the plug gets setSelect(0); only the lamp ends up selectable
     * below.
     */
    private val lamp = UpgradeDevUIBean("d1", "Lamp", "Hub", 1, true, true, null).apply { setSelect(1) }
    private val plug = UpgradeDevUIBean("d2", "Plug", "Hub", 2, true, true, null).apply { setSelect(0) }
    private val upgraded = mutableListOf<String>()
    private val selections = mutableListOf<Int>()
    private val adapter = DevUpgradeListAdapter { upgraded.add(it.devId) }.apply { setSelectClick { selections.add(it) } }
    private val list = RecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get())

    /**
     * All three lists are set before attaching, and measure and layout then create the child rows
     * that getChildAt reads.
     */
    private fun show() {
        val items = listOf(DevUIItem.GwNameItem(GwNameUIBean("Hub")), DevUIItem.UpgradeDevItem(lamp), DevUIItem.UpgradeDevItem(plug))
        adapter.setAllDevList(listOf(lamp, plug))
        adapter.setAllDevDisplayUIList(items)
        adapter.submitList(items)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.measure(1000, 2000)
        list.layout(0, 0, 1000, 2000)
    }

    @Test
    fun upgradeButtonHandsItsDeviceOnAndHeadersAreStickyRows() {
        show()
        // The header row has view type 1 and the device rows have type 0.
        assertEquals(listOf(1, 0, 0), (0..2).map { adapter.getItemViewType(it) })
        // Child 2 is the plug row, so its button reports d2.
        list.getChildAt(2).findViewById<android.view.View>(R.id.ota_btn_upgrade).performClick()
        assertEquals(listOf("d2"), upgraded)
    }

    @Test
    fun optionalModeSelectsOnlyDevicesThatCanJoinABatch() {
        adapter.setOptional(true)
        show()
        list.getChildAt(1).performClick()
        list.getChildAt(2).performClick()
        // Tapping both rows selects only d1; the plug tap changes nothing.
        assertEquals(listOf("d1"), adapter.selectedItems)
        assertEquals(true, list.getChildAt(1).findViewById<CheckBox>(R.id.ota_cb_select).isChecked)
        // A second tap on the lamp clears it again before select-all.
        list.getChildAt(1).performClick()
        adapter.setSelectAll(true)
        // Select-all still picks only d1.
        assertEquals(listOf("d1"), adapter.selectedItems)
        adapter.setSelectAll(false)
        // The selection callback values expected across the lamp taps and the two select-all
        // calls.
        assertEquals(listOf(1, 0, 1, 0), selections)
    }
}
