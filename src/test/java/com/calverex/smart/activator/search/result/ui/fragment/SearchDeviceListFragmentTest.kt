/*
 * Checks SearchResultActivity's found-devices list through the real entry points. setUp loads
 * routes, logs in, creates the home Flat with no rooms and makes it the current relation. tearDown
 * clears the fake nearby device, the auto-scan data and the name-edit flag, so none leaks into the
 * next test. One path uses goToSearchResult in AP mode, which pairs a device and lands on the
 * list. Another fakes a wired gateway for the add-device entrance's auto scan; the continue dialog
 * then leads to the wired/Wi-Fi choice page, started for request 528, whose result choose feeds
 * back. openNetworkList builds on that wireless path by typing a 5 GHz SSID.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import org.robolectric.annotation.Config
import android.content.DialogInterface
import android.content.Intent
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.scan.PlainActivatorScanDevice
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.activator.search.result.ui.BleWiredWifiChooseTypeActivity
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowAlertDialog
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.input.wifi.R as WifiR
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.route.RouterOperator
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
class SearchDeviceListFragmentTest {
    /**
     * Set inside createHome's callback during setUp and read right after it, so the callback has
     * to have run before createHome returns.
     */
    private lateinit var home: HomeBean

    /**
     * Looks up the relation service by interface name; setUp and tearDown both shift its current
     * relation.
     */
    private fun relation() =
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

    @Before
    fun setUp() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        relation().shiftCurrentRelation(home.homeId, home.name)
    }

    @After
    fun tearDown() {
        PlainActivatorScanDevice.nearby(null)
        AutoScanLiveData.clear()
        // Resets the flag theEditDialogRenamesAPairedDevice turns on; otherwise the edit control
        // would show in later tests.
        ActivatorExtraFeatureManager.enableDeviceNameEdit = false
        ThingHomeSdk.getUserInstance().removeUser()
        relation().shiftCurrentRelation(0L, null)
    }

    @Test
    fun aPairedDeviceMovesOnToTheFoundDevicesListWhoseDoneClosesThePairing() {
        // The hotspot page's way in: the loading page pairs the device, then shows the list.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // AP mode with Wi-Fi HomeWifi, password secret and a token; the uuid is what comes back as
        // the paired device id.
        RouterOperator.goToSearchResult(from, ConfigModeEnum.AP.type, "HomeWifi", "secret", "token", uuid = "ap-socket")
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Three seconds of fake time lets the loading page pair the device and move on to the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as SearchDeviceListFragment
        // The paired device appears in successData with the uuid as successDevId.
        assertEquals(listOf("ap-socket"), list.successData.map { it.successDevId })
        val done = page.findViewById<View>(R.id.btnDone)
        assertTrue(done.isEnabled)

        done.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.isFinishing)
    }

    /** The hotspot page's way in: the loading page pairs the device, then shows the list. */
    private fun openList(uuid: String): Pair<SearchResultActivity, SearchDeviceListFragment> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterOperator.goToSearchResult(from, ConfigModeEnum.AP.type, "HomeWifi", "secret", "token", uuid = uuid)
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return page to host.childFragmentManager.primaryNavigationFragment as SearchDeviceListFragment
    }

    /** A pairing row's progress timer ends with the page: its progress no longer grows once the page is destroyed. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aPairingRowsProgressStopsGrowingOnceThePageIsDestroyed() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterOperator.goToSearchResult(from, ConfigModeEnum.AP.type, "HomeWifi", "secret", "token", uuid = "ap-desk-lamp")
        // The controller is kept instead of calling get(), so the page can be paused, stopped and
        // destroyed below.
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val host = page.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as SearchDeviceListFragment
        // A separate bean for a device still pairing, added next to the paired one.
        val pairing = ThingDisplayActiveBean(ThingActivatorScanDeviceBean("slow-plug", "Plug"))
        // findDevice adds the row and itemProcessEffect starts its progress with 120; the test
        // only needs the progress to move.
        list.findDevice(pairing)
        list.itemProcessEffect(listOf(pairing), 120)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A real 200 ms sleep follows the fake second, because the check after destroy also waits
        // in real time.
        Thread.sleep(200)

        page.pause().stop().destroy()
        val left = pairing.process
        // The progress must have grown before destroy, so the unchanged value below shows that it
        // stopped and not that it never started.
        assertTrue(left > 0f)
        Thread.sleep(1500)
        // After 1500 ms of real time, the progress equals the value read at destroy, with a zero
        // tolerance.
        assertEquals(left, pairing.process, 0f)
    }

    /** Only devices still pairing make the close ask first; a list of paired devices leaves at once. */
    @Test
    fun closingTheFoundListWithNothingStillPairingLeavesAtOnce() {
        val (page, list) = openList("ap-fan")
        list.requireView().findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // No alert dialog was shown, because the only device on the list is already paired.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(page.isFinishing)
    }

    @Test
    fun theEditDialogRenamesAPairedDevice() {
        ActivatorExtraFeatureManager.enableDeviceNameEdit = true
        val (_, list) = openList("ap-kettle")
        val rows = arrayListOf<View>()
        // Finds views by the content description vo_pairing_device_edit; single() requires exactly
        // one, the one paired device's edit control.
        list.requireView().findViewsWithText(rows, list.getString(R.string.vo_pairing_device_edit), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        rows.single().performClick()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val field = ShadowAlertDialog.getLatestAlertDialog().findViewById<ThingCommonClearEditText>(R.id.devieNameEt)
        field.editText.setText("Kitchen kettle")
        // The positive button saves the name both in the SDK's device data and in the list's
        // success row, as the two assertions check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Kitchen kettle", ThingHomeSdk.getDataInstance().getDeviceBean("ap-kettle")?.name)
        assertEquals("Kitchen kettle", list.successData.single().deviceName)
    }

    /**
     * The add-device entrance's auto scan finds a wired device (a gateway on the cable); its Add
     * opens the pairing list, which asks first whether the cable is in: the dialog's Continue opens
     * the wired/Wi-Fi connect-type choice from the pairing page.
     */
    private fun openWiredChoiceFromTheAutoScan(uniqueId: String): Pair<SearchResultActivity, Intent> {
        // Fakes a nearby device found as a local gateway that supports BLE_WIRED pairing, which
        // the auto scan of the entrance then offers.
        PlainActivatorScanDevice.nearby(ThingActivatorScanDeviceBean(
            uniqueId, "Cable gateway",
            scanDeviceTypeList = mutableListOf(ThingActivatorScanType.LOCAL_GATEWAY),
            supprotActivatorTypeList = mutableListOf(ThingDeviceActiveModeEnum.BLE_WIRED),
        ))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The config_device route opens ActivatorHomeActivity, which is then built from the intent
        // the caller started.
        UrlRouter.execute(UrlRouter.makeBuilder(from, "config_device"))
        val entrance = Robolectric.buildActivity(ActivatorHomeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        entrance.findViewById<View>(com.calverex.smart.activator.home.entrance.R.id.btnAdd).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Drains the entrance's started intents and requires exactly one SearchResultActivity
        // among them.
        val pairing = generateSequence { shadowOf(entrance).nextStartedActivity }
            .single { it.component?.className == SearchResultActivity::class.java.name }
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, pairing).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val continueButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // The positive button of the cable question reads continue_retry.
        assertEquals(page.getString(R.string.continue_retry), continueButton.text.toString())
        continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // The choice page must be started for a result, and with request code 528.
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals(BleWiredWifiChooseTypeActivity::class.java.name, started.intent.component?.className)
        assertEquals(528, started.requestCode)
        return page to started.intent
    }

    /** The choice page's answer (528) goes back to the pairing page. */
    private fun choose(page: SearchResultActivity, choiceIntent: Intent, button: (BleWiredWifiChooseTypeActivity) -> View) {
        val choice = Robolectric.buildActivity(BleWiredWifiChooseTypeActivity::class.java, choiceIntent).setup().get()
        button(choice).performClick()
        // The choice page answers with result code 528, the same number as the request code.
        assertEquals(528, shadowOf(choice).resultCode)
        // receiveResult delivers the choice page's result intent to the pairing page as the answer
        // to the request it made with choiceIntent.
        shadowOf(page).receiveResult(choiceIntent, 528, shadowOf(choice).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aWiredDeviceTheAutoScanFindsPairsOverTheCableOnceTheChoiceSaysWired() {
        val (page, choiceIntent) = openWiredChoiceFromTheAutoScan("wired-gw")
        // The home has no devices before the choice, so the later device list comes only from the
        // choice.
        assertTrue(ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.isNullOrEmpty())

        choose(page, choiceIntent) { it.findViewById(R.id.lvWiredWay) }

        // Choosing wired pairs the device over the cable straight away and adds it to the home.
        assertEquals(listOf("wired-gw"), ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.map { it.devId })
    }

    @Test
    fun choosingWirelessAsksForTheWifiOnTheInputPageWhoseConfirmPairsTheDeviceOverIt() {
        val (page, choiceIntent) = openWiredChoiceFromTheAutoScan("wifi-gw")

        choose(page, choiceIntent) { it.findViewById(R.id.lvWirelessWay) }

        // Choosing wireless makes the pairing page start exactly one InputWifiActivity.
        val asked = generateSequence { shadowOf(page).nextStartedActivity }
            .single { it.component?.className == InputWifiActivity::class.java.name }
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, asked).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = input.findViewById<WifiChooseAndInputPasswordView>(WifiR.id.choose_and_input_wifi_view)
        val confirm = input.findViewById<View>(WifiR.id.tv_confirm)
        fields.ssid = "HomeWifi"
        fields.setPassword("secret123")
        // Confirm is enabled once both SSID and password are filled.
        assertTrue(confirm.isEnabled)
        assertTrue(ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.isNullOrEmpty())

        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(input.isFinishing)
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as SearchDeviceListFragment
        // The list shows the network typed on the input page, and the device is in the home
        // afterwards.
        assertEquals("HomeWifi", list.wifiName())
        assertEquals(listOf("wifi-gw"), ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.map { it.devId })
    }

    @Test
    fun closingTheChoicePutsTheWiredDeviceBackToAddAndPairsNothing() {
        val (page, choiceIntent) = openWiredChoiceFromTheAutoScan("closed-gw")

        choose(page, choiceIntent) { it.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!! }

        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as SearchDeviceListFragment
        // Closing the choice marks the device as addable again on the list without pairing
        // anything.
        assertTrue(list.allAvailableData.single { it.uniqueId == "closed-gw" }.isAddible)
        assertTrue(ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.isNullOrEmpty())
    }

    private fun network(name: String, frequency: Int, capabilities: String) = ScanResult().apply {
        SSID = name
        this.frequency = frequency
        this.capabilities = capabilities
        // Every network gets the same level, -50, so the order by strength plays no part in these
        // tests.
        level = -50
    }

    /**
     * A 5 GHz network for a device without 5 GHz: the input page's Confirm opens the list of the
     * networks the device can join (2.4 GHz only, strongest first).
     */
    private fun openNetworkList(uniqueId: String, vararg seen: ScanResult): Pair<SearchResultActivity, InputWifiActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Attic5G at 5180 MHz is always in the scan results, followed by the networks in seen.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(listOf(network("Attic5G", 5180, "[WPA2-PSK-CCMP][ESS]"), *seen))
        val (page, choiceIntent) = openWiredChoiceFromTheAutoScan(uniqueId)
        choose(page, choiceIntent) { it.findViewById(R.id.lvWirelessWay) }
        val asked = generateSequence { shadowOf(page).nextStartedActivity }
            .single { it.component?.className == InputWifiActivity::class.java.name }
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, asked).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = input.findViewById<WifiChooseAndInputPasswordView>(WifiR.id.choose_and_input_wifi_view)
        // Typing the 5 GHz SSID makes confirm open the network list instead of pairing.
        fields.ssid = "Attic5G"
        fields.setPassword("secret123")
        input.findViewById<View>(WifiR.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The input page stays open because it now shows the list.
        assertFalse(input.isFinishing)
        return page to input
    }

    /**
     * Reads the list fragment from the pairing page's nav host and checks the Wi-Fi name it shows,
     * together with the home's device list.
     */
    private fun assertPairedOver(page: SearchResultActivity, ssid: String, uniqueId: String) {
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as SearchDeviceListFragment
        assertEquals(ssid, list.wifiName())
        assertEquals(listOf(uniqueId), ThingHomeSdk.newHomeInstance(home.homeId).homeBean.deviceList.map { it.devId })
    }

    /** The list's open row hands its network back, and the device pairs over it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aFiveGigahertzNetworkOpensTheListOfNetworksTheDeviceCanJoinWhoseRowPairsTheDevice() {
        val (page, input) = openNetworkList("band-gw", network("Hall", 2412, "[ESS]"))
        val rows = input.findViewById<RecyclerView>(WifiR.id.recyclerview)
        // One row: of Attic5G and the 2412 MHz Hall, only Hall is listed.
        assertEquals(1, rows.adapter!!.itemCount)
        // Hall's capabilities are only [ESS], so it has no password and the row pairs at once.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(input.isFinishing)
        assertPairedOver(page, "Hall", "band-gw")
    }

    /** A row with a password opens the password page for that network, whose Next pairs the device. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aLockedRowOfTheListAsksForItsPasswordFirst() {
        val (page, input) = openNetworkList("locked-gw", network("Study", 2437, "[WPA2-PSK-CCMP][ESS]"))
        input.findViewById<RecyclerView>(WifiR.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(input.isFinishing)
        // The password page names the chosen network, Study, in its subtitle.
        assertEquals(input.getString(WifiR.string.current_wifi_name, "Study"), input.findViewById<TextView>(WifiR.id.tvSubtitle).text.toString())

        input.findViewById<EditText>(WifiR.id.etPassword).setText("study-pass")
        // Next takes the typed password and finishes the input page; the device then pairs over
        // Study.
        input.findViewById<View>(WifiR.id.btnNext).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(input.isFinishing)
        assertPairedOver(page, "Study", "locked-gw")
    }

    /** The list's "Enter a Wi-Fi by hand" row opens the manual page, whose Confirm pairs over the typed network. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theListsManualRowTakesATypedNetworkThatPairsTheDevice() {
        val (page, input) = openNetworkList("typed-gw", network("Hall", 2412, "[ESS]"))
        // ll_manual_input leaves the list for the manual entry page.
        input.findViewById<View>(WifiR.id.ll_manual_input).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = input.findViewById<View>(WifiR.id.tv_confirm)
        // Confirm is disabled until a network is typed.
        assertFalse(confirm.isEnabled)
        val fields = input.findViewById<WifiChooseAndInputPasswordView>(WifiR.id.choose_and_input_wifi_view)
        fields.ssid = "Cellar"
        fields.setPassword("cellar-pass")
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(input.isFinishing)
        // The typed network, Cellar, is used even though it was never among the scan results.
        assertPairedOver(page, "Cellar", "typed-gw")
    }
}
