/*
 * Opens a Matter BLE_WIFI Wi-Fi request carrying a list of networks the device found, follows its
 * change link to the frequency list page, and checks the row order and the network handed back on
 * a tap. The found list comes in through InputWifiParams, not through the system WifiManager. Rows
 * are read by laying out the current navigation fragment's RecyclerView by hand.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.sdk.bean.WiFiScanResult
import org.junit.Assert.assertEquals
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
@Config(qualifiers = "w360dp-h800dp")
class MatterWifiListTest {

    /** A device that found networks itself (the found-devices list's Wi-Fi choice): change opens its list. */
    @Test
    fun theChangeOfADevicesWifiChoiceListsTheNetworksItFoundStrongestFirstAndAnOpenOneIsHandedBack() {
        var answer: Pair<String?, InputWifiClickTypeEnum>? = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Home is given first with a last value of -80, and Guest second with -50. The page must
        // reverse them, because the test expects the strongest first and -50 is the stronger
        // level.
        val found = listOf(WiFiScanResult(1, "Home", "Home", 1, 1, -80), WiFiScanResult(0, "Guest", "Guest", 1, 1, -50))
        // showSkip is off and forceSelect is on; the callback keeps only the ssid and the click
        // type.
        ActivatorInputWifiManager.launchInputWifi(from, InputWifiParams(showSkip = false, matter = true,
            matterWifiList = found, configModeEnum = ConfigModeEnum.BLE_WIFI, forceSelect = true), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                answer = ssid to clickType
            }
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        input.findViewById<View>(R.id.tvChange).performClick()
        ShadowLooper.idleMainLooper()
        val host = input.supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment
        assertEquals(R.id.fragment_wifi_freq_list, host.navController.currentDestination?.id)
        // The primaryNavigationFragment of the host's child manager is the fragment for the
        // current destination.
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // An exact 1080 width with an UNSPECIFIED height lets the RecyclerView lay out a row for
        // every item, not only the rows that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Lays out at the measured height so both rows are attached as children.
        list.layout(0, 0, 1080, list.measuredHeight)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Guest", "Home"), rows.map { it.findViewById<TextView>(R.id.tvWifiName).text.toString() })

        // Tapping Guest ends the request at once, with no idle, and hands back its ssid.
        rows[0].performClick()
        assertTrue(input.isFinishing)
        assertEquals("Guest", answer?.first)
    }
}
