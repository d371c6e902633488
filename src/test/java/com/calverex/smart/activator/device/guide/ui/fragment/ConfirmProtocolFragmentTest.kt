/*
 * Sets a target category offering EZ, AP and BT, opens ActivatorResetActivity on EZ and navigates
 * from its reset destination to ConfirmProtocolFragment. The protocol list shows EZ and AP merged
 * into one Wi-Fi entry. Picking the third row, Bluetooth, stores BT as the link mode of the
 * activity-scoped ActivatorResetViewModel and brings the navigation back to the reset page.
 * ActivatorContext.targetActivatorCategory is process-wide, so @After clears it.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmProtocolFragmentTest {

    @After
    fun clear() {
        ActivatorContext.targetActivatorCategory = null
    }

    @Test
    fun theProtocolPageMergesEzAndApIntoWifiAndAPickGoesBackToTheResetGuide() {
        // Link modes are built from the enum, so each mode's type and title match what the pages
        // read.
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(ConfigModeEnum.EZ, ConfigModeEnum.AP, ConfigModeEnum.BT)
                .map { m -> LinkModeBean().apply { linkMode = m.type; title = m.name } })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, ConfigModeEnum.EZ.type)
        val activity = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Navigates by the graph's action from the reset destination; idling lets the fragment
        // transaction commit.
        host.navController.navigate(R.id.action_reset_to_confirm_protocol)
        ShadowLooper.idleMainLooper()
        val page = host.childFragmentManager.primaryNavigationFragment as ConfirmProtocolFragment
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rvModes)
        // RecyclerView makes view holders only on layout, so the list is measured and laid out
        // before a row is looked up.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        // Wi-Fi (EZ and AP merged), its 5 GHz entry (the category has no Wi-Fi picture) and Bluetooth.
        assertEquals(3, rows.adapter?.itemCount)

        // Row 2 is Bluetooth, after the Wi-Fi row and its 5 GHz row.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ConfigModeEnum.BT.type, ViewModelProvider(activity)[ActivatorResetViewModel::class.java].linkmode)
        assertEquals(R.id.fragment_device_reset, host.navController.currentDestination?.id)
    }
}
