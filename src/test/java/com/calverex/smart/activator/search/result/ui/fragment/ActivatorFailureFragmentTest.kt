/*
 * Checks the failure page that SearchResultActivity shows when a 4G gateway pairing fails. setUp
 * loads the routes and gives the main looper one second of fake time. failedGatewayPairing
 * launches the page in THING_4G_GW mode with only a token, lets a second pass, and casts the nav
 * host's current fragment to ActivatorFailureFragment; the cast fails the test if the failure page
 * was not reached. The first three tests read the error code, the number of check rows and the two
 * buttons. The last test calls ErrorCodeMappingController directly for its display type, title and
 * contents.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.wrapper.api.ThingWrapper
import com.calverex.smart.activator.search.result.ui.control.ErrorCodeMappingController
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
class ActivatorFailureFragmentTest {

    @Before
    fun setUp() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // idleFor advances the fake clock by one second, so posted and delayed work from init runs
        // before any test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A 4G gateway paired without a device id fails; the loading page hands the failure on. */
    private fun failedGatewayPairing(): Pair<SearchResultActivity, ActivatorFailureFragment> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Mode THING_4G_GW with null Wi-Fi name and password and the token "token"; no device id
        // is given.
        RouterOperator.goToSearchResult(from, ConfigModeEnum.THING_4G_GW.type, null, null, "token")
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment is the fragment of the current destination.
        val shown = host.childFragmentManager.primaryNavigationFragment
        return page to (shown as ActivatorFailureFragment)
    }

    @Test
    fun aFailedGatewayPairingShowsItsCodeAndTheGatewayChecks() {
        val view = failedGatewayPairing().second.requireView()
        assertEquals("Error PARAM_ILLEGAL", view.findViewById<TextView>(R.id.errorCodeTv).text.toString())
        // Two rows in the error content list, the gateway checks.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.errorContentRv).adapter!!.itemCount)
    }

    @Test
    fun pairingAgainOpensTheGatewayGuideAndLeaves() {
        val (page, failure) = failedGatewayPairing()
        failure.requireView().findViewById<TextView>(R.id.activeAgainTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every intent the page started and takes the last one; last() throws if nothing
        // was started.
        val guide = generateSequence { shadowOf(page).nextStartedActivity }.last()
        assertEquals(ConfigModeEnum.THING_4G_GW.type, guide.getIntExtra("config_mode", -1))
        assertTrue(page.isFinishing)
    }

    @Test
    fun closingLeavesWithoutPairingAgain() {
        val (page, failure) = failedGatewayPairing()
        // Drains intents started earlier, so the null check below sees only what the close action
        // starts.
        generateSequence { shadowOf(page).nextStartedActivity }.lastOrNull()
        failure.requireView().findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(page).nextStartedActivity)
        assertTrue(page.isFinishing)
    }

    @Test
    fun theFailureTextShowsACodeOnlyWhenGivenAndTheGatewayChecksOnlyForAGateway() {
        assertEquals(1, ErrorCodeMappingController.getErrorInfoByCode(null).displayType)
        // A null code and "-1" give the same display type, 1.
        assertEquals(1, ErrorCodeMappingController.getErrorInfoByCode("-1").displayType)
        // With STATIC_IP_AP mode the code maps to display type 2, the generic
        // activate_device_failure title and no content rows.
        val staticIp = ErrorCodeMappingController.getErrorInfoByCode("10010", ConfigModeEnum.STATIC_IP_AP.type)
        assertEquals(2, staticIp.displayType)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activate_device_failure), staticIp.errorTitle)
        assertTrue(staticIp.errorContents.isNullOrEmpty())
    }
}
