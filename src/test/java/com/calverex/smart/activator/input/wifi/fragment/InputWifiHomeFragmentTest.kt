/*
 * Opens a default Wi-Fi request and presses the toolbar's first right action, then checks that the
 * activity finishes and that the callback gets a null ssid, a null password and CANCEL. The
 * request is started from a plain Activity after both location permissions are granted, and
 * InputWifiActivity is built from the intent recorded on that activity's shadow.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.app.Activity
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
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
// A sandbox of its own: the Wi-Fi pages' static state from other pairing tests would carry over.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.calverex.smart.activator.input.wifi"])
class InputWifiHomeFragmentTest {

    /** The Wi-Fi request's close ends the request as cancelled, handing back no network. */
    @Test
    fun closingTheWifiRequestHandsBackCancel() {
        // Stays null until the callback runs, so a close that reports nothing fails the equality
        // check.
        var answer: Triple<String?, String?, InputWifiClickTypeEnum>? = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivatorInputWifiManager.launchInputWifi(from, InputWifiParams(), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                answer = Triple(ssid, password, clickType)
            }
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        // getRightAction(0) is the toolbar's first right-hand action; the !! fails the test if the
        // toolbar has none.
        input.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()

        assertTrue(input.isFinishing)
        assertEquals(Triple(null, null, InputWifiClickTypeEnum.CANCEL), answer)
    }
}
