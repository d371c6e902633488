/*
 * Drives the reset guide of a STATIC_IP_BLE device to its static IP input and checks what the
 * input's Next does with the typed addresses. setUp() initialises ThingWrapper, logs in a blank
 * User, creates a home, makes it the current relation and sets the target category. tearDown()
 * undoes each of these. openStaticIPInput() passes the wired or wireless choice dialog, reaches
 * the input fragment and drains the launches made on the way. Each test then reads either the
 * SearchResultActivity intent, the validation toast, or the Wi-Fi list that replaces a 5 GHz
 * network.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.bean.StaticIPConfig
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.dialog.StaticIPConnectionDialog
import com.calverex.smart.activator.input.wifi.R as WifiR
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StaticIPInputFragmentTest {

    private fun relation() =
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

    @Before
    fun setUp() {
        // Initialised before the SDK and service calls below, with two listeners that do nothing
        // on route and service failures.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // Filled only by the callback. The !! below needs onSuccess to have run before createHome
        // returns; after an onError or a later callback, home stays null and setUp() throws
        // NullPointerException.
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Makes the new home the current relation; tearDown() resets it with 0L and null.
        relation().shiftCurrentRelation(home!!.homeId, home!!.name)
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(LinkModeBean().apply { linkMode = ConfigModeEnum.STATIC_IP_BLE.type; title = "Static IP" }))
        }
    }

    @After
    fun tearDown() {
        ActivatorContext.targetActivatorCategory = null
        ThingHomeSdk.getUserInstance().removeUser()
        relation().shiftCurrentRelation(0L, null)
    }

    /** The reset guide of a static IP device: its Next asks wired or wireless, [way] is tapped. */
    private fun openStaticIPInput(way: Int): Pair<ActivatorResetActivity, StaticIPInputFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, ConfigModeEnum.STATIC_IP_BLE.type)
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // getShownDialogs() also lists dialogs that were shown and later closed, so only a dialog
        // still showing counts, and lastOrNull picks the newest.
        fun shownDialog() = ShadowDialog.getShownDialogs().filterIsInstance<StaticIPConnectionDialog>().lastOrNull { it.isShowing }
        page.findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()
        if (shownDialog() == null) {
            // The one-time Bluetooth tip stopped the first tap; the second goes on.
            page.findViewById<View>(R.id.btn_next).performClick()
            ShadowLooper.idleMainLooper()
        }
        // way is the id of a view inside the dialog, either R.id.tv_wired or R.id.tv_wireless in
        // these tests; the !! fails if two taps still brought no dialog.
        shownDialog()!!.findViewById<View>(way).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_static_ip_input, host.navController.currentDestination?.id)
        // Empties the shadow's queue of started activities, so later nextStartedActivity reads see
        // only launches caused after this point.
        while (shadowOf(page).nextStartedActivity != null) { }
        // The primary navigation fragment of the nav host's child manager is the fragment at the
        // current destination.
        return page to host.childFragmentManager.primaryNavigationFragment as StaticIPInputFragment
    }

    /**
     * setText fires the field's text watchers just as typing does.
     */
    private fun StaticIPInputFragment.type(id: Int, text: String) =
        requireView().findViewById<EditText>(id).setText(text)

    private fun StaticIPInputFragment.typeAddresses(ip: String, mask: String, gateway: String, dns: String) {
        type(R.id.et_ip_address, ip)
        type(R.id.et_mask, mask)
        type(R.id.et_gateway, gateway)
        type(R.id.et_dns, dns)
    }

    /**
     * Reads the Serializable extra "static_ip_config"; with no intent or no such extra, the
     * non-null cast throws instead of returning null.
     */
    private fun StaticIPConfig(started: Intent?) = started?.extras?.getSerializable("static_ip_config") as StaticIPConfig

    @Test
    fun aWiredDevicesAddressesStartThePairingWithThem() {
        val (page, input) = openStaticIPInput(R.id.tv_wired)
        assertEquals(View.GONE, input.requireView().findViewById<View>(R.id.ll_wifi_ssid).visibility)
        input.typeAddresses("192.168.1.20", "255.255.255.0", "192.168.1.1", "8.8.8.8")
        input.requireView().findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, started?.component?.className)
        assertEquals(ConfigModeEnum.STATIC_IP_BLE.type, started!!.extras!!.getInt("config_mode"))
        val config = StaticIPConfig(started)
        assertEquals("192.168.1.20", config.ipAddress)
        assertEquals("255.255.255.0", config.mask)
        // The wired choice gives isWireless false, and the 5 GHz test checks the true case.
        assertFalse(config.isWireless)
    }

    /**
     * Wireless: Next waits for the Wi-Fi name and the four addresses; a malformed address is
     * refused with its own field's message, the first bad field first.
     */
    @Test
    fun nextWaitsForEveryFieldAndRefusesAMalformedAddress() {
        val (page, input) = openStaticIPInput(R.id.tv_wireless)
        val next = input.requireView().findViewById<View>(R.id.btn_next)
        // All four addresses here are valid, so a disabled Next can only come from the empty Wi-Fi
        // name.
        input.type(R.id.et_ssid, "")
        input.typeAddresses("192.168.1.20", "255.255.255.0", "192.168.1.1", "8.8.8.8")
        assertFalse(next.isEnabled)
        input.type(R.id.et_ssid, "Attic")
        assertTrue(next.isEnabled)

        // Each row breaks one field: the IP has a leading zero in "01", the mask has three parts,
        // the gateway is all zeros, and the DNS has 256, above the 0 to 255 range. The last row
        // breaks both the IP ("x") and the DNS ("-1") yet expects the IP message, showing that the
        // first bad field wins.
        val cases = listOf(
            listOf("192.168.01.20", "255.255.255.0", "192.168.1.1", "8.8.8.8") to R.string.thing_activator_input_legal_ip_address,
            listOf("192.168.1.20", "255.255.255", "192.168.1.1", "8.8.8.8") to R.string.thing_activator_input_legal_subnet_mask,
            listOf("192.168.1.20", "255.255.255.0", "0.0.0.0", "8.8.8.8") to R.string.thing_activator_input_legal_gateway,
            listOf("192.168.1.20", "255.255.255.0", "192.168.1.1", "8.8.8.256") to R.string.thing_activator_input_legal_dns_server,
            listOf("192.168.1.x", "255.255.255.0", "192.168.1.1", "8.8.8.-1") to R.string.thing_activator_input_legal_ip_address,
        )
        // The Wi-Fi name stays "Attic" through every row, so Next stays enabled and each click
        // meets the address checks.
        for ((fields, message) in cases) {
            input.typeAddresses(fields[0], fields[1], fields[2], fields[3])
            next.performClick()
            ShadowLooper.idleMainLooper()
            // getLatestToast() returns the newest toast, so each row reads the message of its own
            // click from the tip TextView of the custom toast view.
            val tip = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.sytanix.R.id.tv_widget_thing_simple_toast_tip)
            assertEquals(page.getString(message), tip.text.toString())
            // A refused Next starts nothing; this check can pass only because the queue was
            // drained when the input opened.
            assertNull(shadowOf(page).nextStartedActivity)
        }
    }

    /**
     * A 5 GHz Wi-Fi for a device without 5 GHz opens the list of networks it can join; the row
     * chosen there is the one the pairing starts on, with the addresses typed before.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aFiveGigahertzWifiIsSwappedForOneChosenFromTheList() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted before the page opens, since Android puts Wi-Fi
        // scan results behind location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Attic5G is at 5180 MHz in the 5 GHz band and uses WPA2; Hall is at 2412 MHz in the 2.4
        // GHz band and is open.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(
            listOf(network("Attic5G", 5180, "[WPA2-PSK-CCMP][ESS]"), network("Hall", 2412, "[ESS]"))
        )
        val (page, input) = openStaticIPInput(R.id.tv_wireless)
        input.type(R.id.et_ssid, "Attic5G")
        input.typeAddresses("192.168.1.20", "255.255.255.0", "192.168.1.1", "8.8.8.8")
        input.requireView().findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()

        val asked = shadowOf(page).nextStartedActivity
        assertEquals(InputWifiActivity::class.java.name, asked?.component?.className)
        val list = Robolectric.buildActivity(InputWifiActivity::class.java, asked).setup().get()
        ShadowLooper.idleMainLooper()
        // Row 0 is expected to be Hall, the only 2.4 GHz network scanned. As the assertions below
        // show, one tap both fills the name and starts the pairing.
        list.findViewById<RecyclerView>(WifiR.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("Hall", input.requireView().findViewById<EditText>(R.id.et_ssid).text.toString())
        val started = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, started?.component?.className)
        assertEquals("Hall", started!!.extras!!.getString("config_ssid"))
        assertTrue(StaticIPConfig(started).isWireless)
    }

    /**
     * Builds a scan result through its public fields, with frequency in MHz and the same -50 dBm
     * level for every network.
     */
    private fun network(name: String, frequency: Int, capabilities: String) = ScanResult().apply {
        SSID = name
        this.frequency = frequency
        this.capabilities = capabilities
        level = -50
    }
}
