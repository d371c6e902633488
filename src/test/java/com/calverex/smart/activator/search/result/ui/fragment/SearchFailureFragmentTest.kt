/*
 * Robolectric tests that drive SearchResultActivity onto its failure fragment and check what each
 * of its buttons does. Each test starts a plain activity and routes from it with RouterOperator.
 * It then builds SearchResultActivity from the intent that routing started, idles the main looper,
 * and reaches the fragment through the NavHostFragment's primary navigation fragment. setUp has to
 * run first. The tests check the step count in the step list, the extras of the guide intent
 * started next, and that the result activity is finishing.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchFailureFragmentTest {

    @Before
    fun setUp() {
        // Both listeners are empty, so a failed route or a missing service reports nothing here;
        // such failures show up only through the assertions.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // The app drops a launch within 500 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * nextStartedActivity removes the intent it returns, so this reads the intent that routing
     * from `from` just started and has to be called once per routing call; idling afterwards lets
     * pending navigation settle before the fragment is looked up.
     */
    private fun open(from: Activity): SearchResultActivity {
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * Both casts throw if the host or its current destination is of another type, so a test fails
     * here when navigation never reached the failure fragment.
     */
    private fun failurePage(page: SearchResultActivity): SearchFailureFragment {
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as SearchFailureFragment
    }

    @Test
    fun aWiredSearchThatFindsNothingEndsOnTheFailurePageWhoseRetryOpensTheGuideAgain() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Wired mode is routed with no network name or password; only the token is given.
        RouterOperator.goToSearchResult(from, ConfigModeEnum.WN.type, null, null, "token", null)
        val page = open(from)

        // The gateway scan finds nothing within its 2 minutes; the failure page follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        val view = failurePage(page).requireView()
        // A wired search that times out lists two steps.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.rv_step).adapter!!.itemCount)

        view.findViewById<TextView>(R.id.retry_step_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The retry click is expected to start the guide carrying the same config_mode that the
        // search was opened with, and to finish the result page.
        val guide = shadowOf(page).nextStartedActivity
        assertEquals(ConfigModeEnum.WN.type, guide.getIntExtra("config_mode", -1))
        assertTrue(page.isFinishing)
    }

    @Test
    fun tryingAnotherWayAfterABluetoothWifiFailureOpensTheGuideFromTheFailureEntrance() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This enters the failure page directly with a timeout error instead of waiting for a scan
        // to fail.
        RouterOperator.goToFailurePage(from, ConfigModeEnum.BT_WIFI_MERGE.type, "timeout", closeCurrent = false)
        val page = open(from)

        failurePage(page).requireView().findViewById<TextView>(R.id.try_other_methods).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page's Bluetooth scan may have asked for Bluetooth first.
        val guide = generateSequence { shadowOf(page).nextStartedActivity }.last { it.hasExtra("config_mode") }
        assertEquals("failure_entrance", guide.getStringExtra(ActivatorResetActivity.SOURCE_FROM))
        // This entrance passes no gateway id to the guide.
        assertNull(guide.getStringExtra(ActivatorResetActivity.GWID))
        assertTrue(page.isFinishing)
    }

    @Test
    fun aDeviceOffTheNetworkGetsTheFiveFixedStepsAndRetryOnlyLeaves() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterOperator.goToFailurePage(from, ConfigModeEnum.EZ.type, "net_disconnect", closeCurrent = false)
        val page = open(from)
        val view = failurePage(page).requireView()

        // The net_disconnect error gives five steps instead of the two that the wired timeout
        // gives.
        assertEquals(5, view.findViewById<RecyclerView>(R.id.rv_step).adapter!!.itemCount)
        val retry = view.findViewById<TextView>(R.id.retry_step_bt)
        // In this case the retry button is labelled with the back-home string, and clicking it
        // only finishes the page.
        assertEquals(page.getString(R.string.thing_activator_backHome), retry.text.toString())
        retry.performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(page.isFinishing)
    }

    @Test
    fun closingTheFailurePageLeavesWithoutOpeningTheGuide() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterOperator.goToFailurePage(from, ConfigModeEnum.EZ.type, "timeout", closeCurrent = false)
        val page = open(from)
        // This drains anything the page started while opening, so the null check after closing
        // sees only what the toolbar click started.
        generateSequence { shadowOf(page).nextStartedActivity }.lastOrNull()

        // getLeftAction(0) must exist, or the !! throws before the click.
        failurePage(page).requireView().findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(page.isFinishing)
    }
}
