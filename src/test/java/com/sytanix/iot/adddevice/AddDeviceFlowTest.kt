package com.sytanix.iot.adddevice

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.common.utils.AppGlobalConst
import com.sytanix.iot.adddevice.ui.activity.BindDeviceActivity
import com.sytanix.iot.adddevice.ui.activity.ConnectDeviceHotspotActivity
import com.sytanix.iot.adddevice.ui.activity.GuideStepActivity
import com.sytanix.iot.adddevice.ui.activity.InputWifiActivity
import com.sytanix.iot.adddevice.ui.activity.SearchDeviceActivity
import com.sytanix.iot.adddevice.ui.activity.SelectDeviceModelListActivity
import com.sytanix.iot.adddevice.util.AddDeviceUtil
import com.sytanix.main.ui.fragment.DeviceListFragment
import com.sytanix.open
import com.calverex.smart.activator.core.kit.scan.PairingModeDevice
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/**
 * The brand's add-device entry (the empty device list's Add) opens the search, whose Add goes, once
 * the pairing service's preparation (the user's sign-in to the maker's SDK by its id) is done,
 * through the model list, the guide's three steps and the Wi-Fi form to the bind page.
 */
@RunWith(RobolectricTestRunner::class)
class AddDeviceFlowTest {
    private val brand = BrandStandIn()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        brand.start()
        // a brand account with no devices yet, not yet signed in to the maker's SDK
        brand.signIn()
        ThingHomeSdk.getUserInstance().removeUser()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Home")
        shadowOf(wifi).setConnectionInfo(info)
    }

    @After
    fun tearDown() {
        PairingModeDevice.beside(null)
        brand.stop()
    }

    private val list = DeviceListFragment.newInstance()

    private fun openWifiForm(hotspot: Boolean = false): InputWifiActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        await("empty list shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.view?.findViewById<android.view.View>(R.id.llAdd) != null
        }
        list.requireView().findViewById<android.view.View>(R.id.llAdd).performClick()

        val search = open(SearchDeviceActivity::class.java, shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        search.findViewById<android.view.View>(R.id.rlAdd).performClick()
        val models = open(SelectDeviceModelListActivity::class.java, shadowOf(search).nextStartedActivity)

        val rv = models.findViewById<RecyclerView>(R.id.rvList)
        await("models shown") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rv.findViewHolderForAdapterPosition(3) != null
        }
        rv.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // the feeder
        val guide = open(GuideStepActivity::class.java, shadowOf(models).nextStartedActivity)
        if (hotspot) {
            // the title's connection type opens the options; the second is the device hotspot
            guide.rightView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val options = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvOptions)
                .apply { measure(0, 0); layout(0, 0, 1000, 1000) }
            assertEquals(2, options.childCount)
            options.getChildAt(1).performClick()
            assertEquals(guide.getString(com.sytanix.common.resource.R.string.hot_config), guide.rightView.text.toString())
        }
        repeat(3) { guide.findViewById<android.view.View>(R.id.btnNext).performClick() }
        return open(InputWifiActivity::class.java, shadowOf(guide).nextStartedActivity)
    }

    /**
     * With a feeder beside the phone in pairing mode, the bind page's scan finds it and pairs it: the maker's cloud
     * binds it into the user's home and tells the brand's server, the page's add binds it to the account, and its
     * Next shows it in the device list.
     */
    @Test
    fun aFeederBesideThePhoneIsPairedAddedAndListed() {
        PairingModeDevice.beside(AppGlobalConst.PS_FEEDER_PRODUCT_ID)
        val form = openWifiForm()
        assertEquals("Home", form.findViewById<EditText>(R.id.etWifiName).text.toString())
        form.findViewById<EditText>(R.id.etPassword).setText("secret12")
        form.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bind = open(BindDeviceActivity::class.java, shadowOf(form).nextStartedActivity)
        val next = bind.findViewById<android.view.View>(R.id.btnNext)
        await("paired and added") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); next.visibility == android.view.View.VISIBLE }
        next.performClick()
        await("listed") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list.rvListView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvDeviceName)?.text == "Smart feeder"
        }
        assertEquals(listOf("FEEDER"), brand.server.devices.visible(brand.server.accounts.find("owner@example.com")!!).map { it.product.type })
    }

    /** The hotspot page sends the user to the Wi-Fi settings and, back on a device's hotspot, binds. */
    @Test
    fun theHotspotTypeJoinsTheDevicesHotspotBeforeTheBindPage() {
        val form = openWifiForm(hotspot = true)
        form.findViewById<EditText>(R.id.etPassword).setText("secret12")
        form.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = open(ConnectDeviceHotspotActivity::class.java, shadowOf(form).nextStartedActivity)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        fun joinAndReturn(ssid: String) {
            page.findViewById<android.view.View>(R.id.btnSubmit).performClick()
            val settings = shadowOf(page).nextStartedActivityForResult
            assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity.action)
            wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
            shadowOf(page).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        // still on the home network: no hotspot found
        joinAndReturn("Home")
        assertEquals(page.getString(com.sytanix.common.resource.R.string.no_find_wifi_hotpoint), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).peekNextStartedActivity())
        joinAndReturn("SmartLife-A1B2")
        open(BindDeviceActivity::class.java, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun anEmptyWifiPasswordIsRefused() {
        val form = openWifiForm()
        form.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(form.getString(com.sytanix.common.resource.R.string.please_input_wifi_password), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).peekNextStartedActivity())
    }

    /** A Wi-Fi name typed over the connected one's is the one submitted and saved for the next setup. */
    @Test
    fun anEditedWifiNameIsTheOneSubmitted() {
        val form = openWifiForm()
        form.findViewById<EditText>(R.id.etWifiName).setText("Office")
        form.findViewById<EditText>(R.id.etPassword).setText("secret12")
        form.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        assertEquals("Office", AddDeviceUtil.getWifiInfo()!!.wifiName)
    }
}
