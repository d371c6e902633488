/*
 * Opens ActivatorResetActivity for a category whose link modes are passed to open, with the first
 * as the starting mode, and checks that DeviceResetFragment is the start destination. The change
 * link must show only when the category has more than one mode, and the close handler must finish
 * the activity. The change drop-down lists the modes by title and ticks the current one. It also
 * dims the page while open and, on a pick, closes, restores the page and stores the picked mode in
 * the activity-scoped ActivatorResetViewModel. The target category is process-wide state, so
 * @After clears it.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceResetFragmentTest {

    @After
    fun clear() {
        ActivatorContext.targetActivatorCategory = null
    }

    /**
     * modes must not be empty: modes[0] is the starting mode. Each mode's title is its enum name,
     * which the drop-down test reads back.
     */
    private fun open(vararg modes: ConfigModeEnum): DeviceResetFragment {
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(modes.map { m -> LinkModeBean().apply { linkMode = m.type; title = m.name } })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, modes[0].type)
        val activity = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Checked before idling, since the start destination is already set by setup.
        assertEquals(R.id.fragment_device_reset, host.navController.currentDestination?.id)
        ShadowLooper.idleMainLooper()
        return host.childFragmentManager.primaryNavigationFragment as DeviceResetFragment
    }

    @Test
    fun theResetPageOpensFirstAndOffersAChangeOnlyWhenTheProductPairsSeveralWays() {
        val one = open(ConfigModeEnum.BT)
        // With a single mode there is nothing to change to, so the link is gone.
        assertEquals(View.GONE, one.requireView().findViewById<View>(R.id.tvChange).visibility)

        // A second open in the same test replaces the target category; the page built after it
        // sees two modes.
        val two = open(ConfigModeEnum.BT, ConfigModeEnum.QRCODE)
        assertEquals(View.VISIBLE, two.requireView().findViewById<View>(R.id.tvChange).visibility)
        two.requireView().findViewById<View>(R.id.toolbar)
        // onCloseClick is called with the fragment and its root view, and it finishes the hosting
        // activity.
        DeviceResetFragment.onCloseClick(two, two.requireView())
        assertTrue(two.requireActivity().isFinishing)
    }

    @Test
    fun theChangeDropDownListsTheProductsWaysAndTheOnePickedBecomesThePagesMode() {
        val page = open(ConfigModeEnum.BT, ConfigModeEnum.QRCODE)
        page.requireView().findViewById<View>(R.id.tvChange).performClick()
        // The drop-down is a PopupWindow, found through the application's shadow as the latest one
        // shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // While the drop-down shows, the placeholder under it is at half alpha.
        assertEquals(0.5f, page.requireView().findViewById<View>(R.id.fl_place_holder).alpha)
        val rows = popup.contentView.findViewById<RecyclerView>(R.id.rvChangeConfigWay)
        // An exact width and unspecified height let the list lay out every row, so childCount here
        // equals the two modes.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        assertEquals(listOf("BT", "QRCODE"), (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString()
        })
        // The tick marks the current mode, BT, the first one passed; the other row keeps its
        // tick's space with INVISIBLE.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.ivHook).visibility)
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById<View>(R.id.ivHook).visibility)

        // Picking QRCODE closes the drop-down, brings the placeholder back to alpha 1 and makes
        // QRCODE the view model's mode.
        rows.getChildAt(1).performClick()
        assertFalse(popup.isShowing)
        assertEquals(1f, page.requireView().findViewById<View>(R.id.fl_place_holder).alpha)
        assertEquals(ConfigModeEnum.QRCODE.type,
            ViewModelProvider(page.requireActivity())[ActivatorResetViewModel::class.java].linkmode)
    }
}
