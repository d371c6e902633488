/*
 * Opens MainActivity through the intent that launchMain records on a plain caller, with a
 * signed-in BrandStandIn, and inspects the tab fragments by their tags. The first test checks the
 * starting tab and a switch through the tab bar. The second seeds the server's data before launch,
 * so the welcome text can only come from what the home fragment loads.
 */
package com.sytanix.main

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.main.ui.activity.MainActivity
import com.sytanix.main.ui.fragment.DeviceListFragment
import com.sytanix.main.ui.fragment.MineFragment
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

/** The brand's main screen opens on the device list, and its tab bar switches between the tabs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun mainOpensOnTheDeviceListAndTheTabBarSwitches() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.launchMain(caller)
        val main = open(MainActivity::class.java, shadowOf(caller).nextStartedActivity)

        // Fragments are looked up by their tags "tab_home" and "tab_mine". If a tag is renamed,
        // findFragmentByTag returns null and the checks fail.
        val home = main.supportFragmentManager.findFragmentByTag("tab_home")
        assertTrue(home is DeviceListFragment && home.isVisible)
        val tabs = main.findViewById<com.sytanix.baseui.view.tablayout.CommonTabLayout>(R.id.tab_layout)
        // Three children are positions 0 to 2, so clicking child 2 selects the last tab, which is
        // read back as mIndex 2.
        assertEquals(3, tabs.childCount)

        tabs.getChildAt(2).performClick()
        // The tab click's fragment transaction runs only when the main looper is idled. Without
        // this, the mine fragment would not be found yet.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, main.mIndex)
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab_mine") is MineFragment)
        // Switching hides the home fragment rather than removing it, so the same instance still
        // exists and reports isHidden.
        assertTrue(home!!.isHidden)
    }

    @Test
    fun theWelcomeMessageShowsWhenNoBannerIs() {
        // the server's banner list stays empty; only its welcome message is set
        brand.server.data.addProperty("welcome_message", "Welcome home")
        // The welcome message is added before the screen is built, so it is already on the server
        // when the home fragment loads its data.
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.launchMain(caller)
        val main = open(MainActivity::class.java, shadowOf(caller).nextStartedActivity)

        val home = main.supportFragmentManager.findFragmentByTag("tab_home") as DeviceListFragment
        // Polled because the fragment fills tvWelcome only after its load returns, some time after
        // launch.
        await("welcome shown") { home.requireView().findViewById<TextView>(R.id.tvWelcome).text.toString() == "Welcome home" }
    }
}
