/*
 * Tests the device evaluation page reached from a device detail screen. The entry cell starts
 * EvaluationDeviceActivity, a star tap sets the level text and enables submit, and a tap on the
 * like icon tints only that icon. openDetailOf opens the detail screen for a desk lamp, and
 * tearDown removes the lamp again, so each test starts from a fresh device.
 */
package com.calverex.evaluation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calverex.evaluation.activity.EvaluationDeviceActivity
import com.calverex.evaluation.manager.EvaluationManager
import com.calverex.smart.device_detail.cell.DeviceEvaluationArcherCell
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.openDetailOf
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
        // The cell gets the detail screen's DeviceDetailViewModel, taken through ViewModelProvider
        // so it is the instance that activity holds.
        val cell = DeviceEvaluationArcherCell().apply { viewModel = ViewModelProvider(detail)[DeviceDetailViewModel::class.java] }
        // The click is driven through bridgeOnClick with the cell, the activity, the device and a
        // throwaway view. The intent it starts is then read back from the detail screen.
        DeviceEvaluationArcherCell.bridgeOnClick(cell, detail, lamp, View(detail))
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(EvaluationDeviceActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(EvaluationDeviceActivity::class.java, started).setup().get()
        // Idling lets the page finish the setup work it posts before the views are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val commit = page.findViewById<TextView>(R.id.tv_commit)
        // Submit starts disabled, since no level has been chosen yet.
        assertFalse(commit.isEnabled)
        page.findViewById<View>(R.id.iv_star4).performClick()
        assertEquals("Satisfied", page.findViewById<TextView>(R.id.tv_level_desc).text.toString())
        // Only the tapped fourth star and the fifth are checked: star four is selected and star
        // five is not.
        assertTrue(page.findViewById<View>(R.id.iv_star4).isSelected && !page.findViewById<View>(R.id.iv_star5).isSelected)
        assertTrue(commit.isEnabled)
    }

    @Test
    fun tappingTheLikeIconHighlightsTheLikeIconNotTheDislikeOne() {
        val lamp = DeviceBean().apply { devId = "desk-lamp-4"; name = "Desk lamp"; setIsOnline(true) }
        val detail = openDetailOf(lamp)
        // Opened as the service does past its double-tap guard, which would drop the other test's tap.
        EvaluationManager(detail, lamp.devId).openEvaluationDialog()
        val page = Robolectric.buildActivity(EvaluationDeviceActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        page.findViewById<View>(R.id.iv_like).performClick()

        // The expected filter is color_FFBD28 applied with SRC_IN. PorterDuffColorFilter equality
        // compares the colour and the mode, so the like icon must carry exactly this tint.
        val highlight = PorterDuffColorFilter(page.getColor(R.color.color_FFBD28), PorterDuff.Mode.SRC_IN)
        assertEquals(highlight, page.findViewById<ImageView>(R.id.iv_like).colorFilter)
        // The dislike icon must not carry the same tint after the like tap.
        assertNotEquals(highlight, page.findViewById<ImageView>(R.id.iv_like_no).colorFilter)
    }
}
