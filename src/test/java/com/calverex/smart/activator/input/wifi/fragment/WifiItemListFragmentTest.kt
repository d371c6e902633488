/*
 * Covers the close button of the Wi-Fi frequency list page, reached in two ways: from the input
 * page after entering a 5 GHz network, and opened straight at the list with launchWifiFreqList.
 * Scan results are injected into the shadow WifiManager. openList drives the input page to the
 * list, then hands back the activity and its NavHostFragment. answer records the click type from
 * the callback; JUnit makes a new instance for each test, so it starts null every time.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
// A sandbox of its own: the Wi-Fi pages' static state from other pairing tests would carry over.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.calverex.smart.activator.input.wifi"])
class WifiItemListFragmentTest {

    private var answer: InputWifiClickTypeEnum? = null

    /** A 5 GHz network on the Wi-Fi request's input page opens the list of networks the device can join. */
    private fun openList(): Pair<InputWifiActivity, NavHostFragment> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Attic5G at 5180 MHz is in the 5 GHz band and Study at 2437 MHz is in the 2.4 GHz band;
        // both use WPA2-PSK at the same -50 level.
        shadowOf(wifi).setScanResults(listOf(
            ScanResult().apply { SSID = "Attic5G"; frequency = 5180; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 },
            ScanResult().apply { SSID = "Study"; frequency = 2437; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 }
        ))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivatorInputWifiManager.launchInputWifi(from, InputWifiParams(), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                answer = clickType
            }
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val fields = input.findViewById<WifiChooseAndInputPasswordView>(R.id.choose_and_input_wifi_view)
        // Entering the 5 GHz name and a password, then confirming, takes the page to
        // fragment_wifi_freq_list instead of finishing the request.
        fields.ssid = "Attic5G"
        fields.setPassword("secret123")
        input.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper()
        val host = input.supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment
        // This assert inside the helper fails early if the confirm did not navigate.
        assertEquals(R.id.fragment_wifi_freq_list, host.navController.currentDestination?.id)
        return input to host
    }

    /** The list's close steps back to the input page; the request stays open. */
    @Test
    fun closingTheListGoesBackToTheInputPage() {
        val (input, host) = openList()

        // rightActionIcon is the list page's close icon.
        input.findViewById<View>(R.id.rightActionIcon).performClick()
        ShadowLooper.idleMainLooper()

        // The page is back on the input page with nothing reported: the activity stays open and
        // answer is still null.
        assertEquals(R.id.fragment_input_wifi_home, host.navController.currentDestination?.id)
        assertFalse(input.isFinishing)
        assertNull(answer)
    }

    /** Opened straight at the list, as a pairing guide opens it, the list's close ends the request with CANCEL. */
    @Test
    fun closingTheListItOpenedAtEndsTheRequestWithCancel() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only a 2.4 GHz network is offered here.
        shadowOf(wifi).setScanResults(listOf(
            ScanResult().apply { SSID = "Study"; frequency = 2437; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 }
        ))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launchWifiFreqList starts the same InputWifiActivity, but with the list as its opening
        // destination, as the assert below checks.
        ActivatorInputWifiManager.launchWifiFreqList(from, InputWifiParams(), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                answer = clickType
            }
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val host = input.supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment
        assertEquals(R.id.fragment_wifi_freq_list, host.navController.currentDestination?.id)

        input.findViewById<View>(R.id.rightActionIcon).performClick()
        ShadowLooper.idleMainLooper()

        // With no page before the list, the same close ends the request: CANCEL reaches the
        // callback and the activity finishes.
        assertEquals(InputWifiClickTypeEnum.CANCEL, answer)
        assertTrue(input.isFinishing)
    }
}
