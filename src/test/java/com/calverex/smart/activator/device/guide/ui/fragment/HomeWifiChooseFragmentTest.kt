/*
 * Launches the reset guide for an EZ device that comes from the search loading page's Wi-Fi
 * entrance, and checks that its navigation starts at the home Wi-Fi choice. open() puts a one-mode
 * category into the static ActivatorContext before the activity is built. clear() empties it after
 * each test so it cannot reach another test. The test types a network into the page and presses
 * Next. It then reads the network from the activity-scoped ActivatorResetViewModel and closes the
 * page from the toolbar.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The home Wi-Fi choice the search loading page's Wi-Fi entrance opens (source search_loading_wifi_entrance). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeWifiChooseFragmentTest {

    @After
    fun clear() {
        ActivatorContext.targetActivatorCategory = null
    }

    private fun open(): ActivatorResetActivity {
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(LinkModeBean().apply { linkMode = ConfigModeEnum.EZ.type; title = "EZ" }))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, ConfigModeEnum.EZ.type)
            .putExtra(ActivatorResetActivity.SOURCE_FROM, "search_loading_wifi_entrance")
        // setup() takes the activity through create, start and resume, so the nav host fragment
        // exists by the time it is looked up.
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        // Runs the tasks posted during start-up, so navigation has settled before the destination
        // is checked.
        ShadowLooper.idleMainLooper()
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.fragment_home_wifi_choose, host.navController.currentDestination?.id)
        return page
    }

    @Test
    fun nextHandsTheTypedNetworkToThePairingAndCloseEndsIt() {
        val page = open()
        val fields = page.findViewById<WifiChooseAndInputPasswordView>(R.id.viewWifiInput)
        fields.ssid = "Attic"
        fields.setPassword("attic-pass")
        page.findViewById<View>(R.id.btnNext).performClick()
        ShadowLooper.idleMainLooper()
        // With the activity as owner this is the page-scoped ViewModel, so the assertions hold
        // only if Next stored the network there.
        val shared = ViewModelProvider(page)[ActivatorResetViewModel::class.java]
        assertEquals("Attic", shared.ssid)
        assertEquals("attic-pass", shared.pass)

        // This is the toolbar's first left action, and the !! fails the test if the toolbar has
        // none.
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        assertTrue(page.isFinishing)
    }
}
