package com.calverex.evaluation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calverex.evaluation.activity.EvaluationDeviceActivity
import com.calverex.smart.device_detail.cell.DeviceEvaluationArcherCell
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.openDetailOf
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceEvaluationServiceTest {
    @After
    fun tearDown() = leaveHomeOf("desk-lamp-4")

    @Test
    fun theDetailsEvaluationEntryOpensThePageWhereAStarGivesItsLevelAndEnablesSubmit() {
        val lamp = DeviceBean().apply { devId = "desk-lamp-4"; name = "Desk lamp"; setIsOnline(true) }
        val detail = openDetailOf(lamp)
        val cell = DeviceEvaluationArcherCell().apply { viewModel = ViewModelProvider(detail)[DeviceDetailViewModel::class.java] }
        DeviceEvaluationArcherCell.bridgeOnClick(cell, detail, lamp, View(detail))
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(EvaluationDeviceActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(EvaluationDeviceActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val commit = page.findViewById<TextView>(R.id.tv_commit)
        assertFalse(commit.isEnabled)
        page.findViewById<View>(R.id.iv_star4).performClick()
        assertEquals("Satisfied", page.findViewById<TextView>(R.id.tv_level_desc).text.toString())
        assertTrue(page.findViewById<View>(R.id.iv_star4).isSelected && !page.findViewById<View>(R.id.iv_star5).isSelected)
        assertTrue(commit.isEnabled)
    }
}
