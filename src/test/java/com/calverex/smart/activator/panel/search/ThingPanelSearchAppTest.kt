/*
 * Checks the routes a gateway's panel activity uses to add sub-devices. gatewayPanel puts a device
 * with a per-instance id into the current home through currentHomeWith and opens the panel for it;
 * tearDown removes it through leaveHomeOf. route sends a URL through TUNIRouterManager with a
 * context based on the panel, idles the main looper, and returns whatever intent the panel
 * started, or null. The tests then build the started pages and read their timeout popup through
 * latestPopupText. They cover the search page with a retry and its help list, a shared gateway, an
 * unknown gateway id, and the UrlRouter path to the route gateway's pairing page.
 */
package com.calverex.smart.activator.panel.search

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.plugin.tuniroutermanager.TUNIRouterManager
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R as AppR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A gateway's panel adds sub-devices: the search page, its help list and the route gateway's pairing page. */
@RunWith(RobolectricTestRunner::class)
class ThingPanelSearchAppTest {
    /**
     * nanoTime gives each test instance its own gateway id, and tearDown removes that same id from
     * the home.
     */
    private val gwId = "gateway-${System.nanoTime()}"

    @After
    fun tearDown() = leaveHomeOf(gwId)

    private fun gatewayPanel(shared: Boolean = false): ThingRCTSmartPanelActivity {
        // shared sets isShare on the gateway device, which the shared-gateway test uses to get a
        // refusal.
        currentHomeWith(DeviceBean().apply { devId = gwId; name = "Hub"; isShare = shared })
        return Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", gwId))
            .setup().get()
    }

    /** The panel's mini app asks the router plugin for [url], as its add-sub-device entry does. */
    private fun route(panel: ThingRCTSmartPanelActivity, url: String): Intent? {
        // The panel is set as the context's origin, and the started intent is then read from the
        // panel's shadow.
        TUNIRouterManager(TUNIContext(panel, TUNIChannelType.Native).apply { setOrigin(panel) })
            .router(RouterBean().apply { this.url = url }, ITUNIChannelCallback { }, ITUNIChannelCallback { })
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when the route started nothing, which the shared and unknown gateway cases
        // assert.
        return shadowOf(panel).nextStartedActivity
    }

    /**
     * Assumes a popup has already been shown; with none, reading contentView fails the test.
     */
    private fun latestPopupText(id: Int) =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(id)

    @Test
    fun addingSubDevicesSearchesUnderTheGatewayAndOffersAnotherScanWhenNoneIsFound() {
        // The gateway id travels as a gwId query parameter; the !! asserts that something was
        // started.
        val started = route(gatewayPanel(), "device_only_search_config_gw_sub?gwId=$gwId")!!
        assertEquals(SubDeviceConfigSearchActivity::class.java.name, started.component?.className)
        // The search page receives the gateway under the extra key gateway_id, not gwId.
        assertEquals(gwId, started.getStringExtra("gateway_id"))
        val search = Robolectric.buildActivity(SubDeviceConfigSearchActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // No device answers the gateway's search: the page offers to scan again.
        assertEquals(search.getString(R.string.thing_activator_lightning_device_timeout_content),
            latestPopupText(AppR.id.tv_timeout_content).text.toString())
        // Retry closes it and scans again, which again finds nothing.
        val first = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        latestPopupText(AppR.id.tv_timeout_retry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isShowing)
        // The new popup must be a different, showing window, which proves a second scan ran rather
        // than the first popup being shown again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.let { it !== first && it.isShowing })

        // Its help link opens the gateway's help list: the cloud's catalogue holds no gateway, so no sub-device kinds.
        search.findViewById<TextView>(R.id.tvConfigSeeHelp).performClick()
        val help = shadowOf(search).nextStartedActivity
        assertEquals(SubDeviceConfigHelpListActivity::class.java.name, help.component?.className)
        assertEquals(gwId, help.getStringExtra("gateway_id"))
        val list = Robolectric.buildActivity(SubDeviceConfigHelpListActivity::class.java, help).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Zero rows in the help list, matching an empty catalogue for this gateway.
        assertEquals(0, list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).adapter?.itemCount)
    }

    @Test
    fun aSharedGatewayAddsNoSubDevicesAndAnUnknownOneOpensNothing() {
        val panel = gatewayPanel(shared = true)
        assertNull(route(panel, "device_gw_sub_device_help_list?gwId=$gwId"))
        // The shared gateway's help route starts nothing and only shows the share_gw_not_support
        // toast.
        assertEquals(panel.getString(R.string.thing_config_share_gw_not_support), ShadowToast.getTextOfLatestToast())
        // A gwId that matches no device in the current home opens nothing.
        assertNull(route(panel, "device_only_search_config_gw_sub?gwId=other-gateway"))
    }

    @Test
    fun aRouteGatewaysPairingPageOpensForItsGatewayAndOffersAnotherScanWhenNoneIsFound() {
        val panel = gatewayPanel()
        // Here the gateway id goes in a Bundle extra through UrlRouter, not in the URL's query
        // string.
        UrlRouter.execute(UrlRouter.makeBuilder(panel, "config_lightning_search_config").putExtras(android.os.Bundle().apply { putString("gwId", gwId) }))
        val started = shadowOf(panel).nextStartedActivity
        assertEquals(DeviceLightningConfigActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(DeviceLightningConfigActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The pairing page shows the same timeout text as the sub-device search when nothing is
        // found.
        assertEquals(page.getString(R.string.thing_activator_lightning_device_timeout_content),
            latestPopupText(AppR.id.tv_timeout_content).text.toString())
    }
}
