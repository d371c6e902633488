/*
 * Fills ResetDataRepo's data provider with a full description and step lists for BT mode, opens
 * ActivatorResetActivity on BT and walks the guide inside DeviceResetFragment's placeholder. The
 * full guide shows the description, and its step switch adds a DeviceResetStepModeFragment whose
 * ViewPager2 holds one page per step. Next and back move the pager by one page, and close removes
 * the step fragment, leaving the full guide in the placeholder. The category and both repo maps
 * are shared across tests, so @After clears all three.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeviceResetFullModeFragmentTest {

    @After
    fun clear() {
        ActivatorContext.targetActivatorCategory = null
        // fullDescs and stepDatas are keyed by link mode type, e.g. ConfigModeEnum.BT.type.
        ResetDataRepo.dataProvider().fullDescs.clear()
        ResetDataRepo.dataProvider().stepDatas.clear()
    }

    @Test
    fun theResetPageShowsTheWholeGuideAndItsStepEntryOpensTheStepsOneByOne() {
        val bt = ConfigModeEnum.BT.type
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(LinkModeBean().apply { linkMode = bt; title = "BT" }))
        }
        ResetDataRepo.dataProvider().fullDescs[bt] = "Hold the button for 5 s"
        ResetDataRepo.dataProvider().stepDatas[bt] =
            listOf("Power on", "Hold the button").map { LinkModeStepBean().apply { title = it } }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, bt)
        val activity = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val reset = host.childFragmentManager.primaryNavigationFragment as DeviceResetFragment
        // The full guide sits in the reset page's placeholder, inside the reset fragment's own
        // child manager.
        val full = reset.childFragmentManager.findFragmentById(R.id.fl_place_holder) as DeviceResetFullModeFragment
        assertEquals("Hold the button for 5 s", full.requireView().findViewById<TextView>(R.id.tv_step).text.toString())

        // The switch adds the step fragment to the reset page's child manager; idling lets that
        // transaction commit.
        full.requireView().findViewById<TextView>(R.id.tv_switch_step).performClick()
        ShadowLooper.idleMainLooper()
        // single() also checks that exactly one step fragment was added.
        val steps = reset.childFragmentManager.fragments.filterIsInstance<DeviceResetStepModeFragment>().single()
        val pager = steps.requireView().findViewById<ViewPager2>(R.id.viewpager)
        // Two step beans give two pages.
        assertEquals(2, pager.adapter?.itemCount)
        steps.requireView().findViewById<TextView>(R.id.tv_next).performClick()
        ShadowLooper.idleMainLooper()
        // Next moves from the first page, index 0, to the second, index 1.
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun theStepGuideGoesBackAStepAndItsCloseLeavesTheWholeGuide() {
        val bt = ConfigModeEnum.BT.type
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(LinkModeBean().apply { linkMode = bt; title = "BT" }))
        }
        // Only steps are set here; the full description stays empty for this test.
        ResetDataRepo.dataProvider().stepDatas[bt] =
            listOf("Power on", "Hold the button", "Wait for the light").map { LinkModeStepBean().apply { title = it } }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, bt)
        val activity = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val reset = host.childFragmentManager.primaryNavigationFragment as DeviceResetFragment
        // The switch is found through the activity because the full guide's view is part of its
        // hierarchy.
        activity.findViewById<TextView>(R.id.tv_switch_step).performClick()
        ShadowLooper.idleMainLooper()
        val steps = reset.childFragmentManager.fragments.filterIsInstance<DeviceResetStepModeFragment>().single()
        val view = steps.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.viewpager)
        // Two nexts from page 0 reach the last of three pages, index 2.
        repeat(2) {
            view.findViewById<TextView>(R.id.tv_next).performClick()
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        // Back moves one page, from 2 to 1.
        view.findViewById<TextView>(R.id.tv_back).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)

        // Close removes the step fragment; the full guide stays in the placeholder.
        view.findViewById<android.view.View>(R.id.img_close).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(reset.childFragmentManager.fragments.none { it is DeviceResetStepModeFragment })
        assertTrue(reset.childFragmentManager.findFragmentById(R.id.fl_place_holder) is DeviceResetFullModeFragment)
    }
}
