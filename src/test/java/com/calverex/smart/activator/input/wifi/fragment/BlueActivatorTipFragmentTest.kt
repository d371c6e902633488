/*
 * Walks a plug-and-play Wi-Fi request through its skip to the Bluetooth tip page and that page's
 * done button, checking the navigation destination and the click type handed to the callback.
 * launchInputWifi records a start on the calling activity, and the test builds InputWifiActivity
 * from that recorded intent, because Robolectric starts nothing by itself. The w360dp-h800dp
 * qualifier fixes the screen size used for the layouts.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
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
class BlueActivatorTipFragmentTest {

    /** A plug-and-play device's Wi-Fi request: its skip opens the Bluetooth tip, whose done goes on without Wi-Fi. */
    @Test
    fun aPlugAndPlayDevicesSkipShowsTheBluetoothTipWhoseDoneGoesOnWithoutWifi() {
        var answer: InputWifiClickTypeEnum? = null
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted on the shadow application before the Wi-Fi page is
        // opened.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // plugPlay and forceConfigBleWifi are both set; the callback keeps only the click type.
        ActivatorInputWifiManager.launchInputWifi(from, InputWifiParams(plugPlay = true, forceConfigBleWifi = true), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                answer = clickType
            }
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        input.findViewById<View>(R.id.tv_skip).performClick()
        ShadowLooper.idleMainLooper()
        // The pages are destinations of the NavHostFragment in input_wifi_nav_host, so the current
        // destination id shows which page is open.
        val host = input.supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment
        assertEquals(R.id.fragment_ble_activator_tip, host.navController.currentDestination?.id)

        // No looper idle follows, because the finish and the callback both happen within the
        // click.
        input.findViewById<View>(R.id.btnDoneNext).performClick()

        assertTrue(input.isFinishing)
        assertEquals(InputWifiClickTypeEnum.SKIP, answer)
    }
}
