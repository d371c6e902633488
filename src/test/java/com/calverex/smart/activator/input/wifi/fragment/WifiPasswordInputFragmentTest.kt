/*
 * Checks the password page that sits behind the network list of the Wi-Fi input flow. The first
 * test reaches it the long way: a 5 GHz SSID typed on the input page, then confirm, then the first
 * list row. It then checks that the eye icon toggles masking and that the back icon returns to the
 * list without finishing or answering. The second test opens the list directly through
 * launchWifiFreqList and checks the password page's empty starting state. Each test grants
 * location permission and sets the scan results itself, because the list is built from the
 * WifiManager's scan results.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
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
class WifiPasswordInputFragmentTest {

    /**
     * A 5 GHz network opens the list of networks the device can join; its locked row opens the
     * password page, whose eye hides the typed password and whose back returns to the list.
     */
    @Test
    fun thePasswordPagesEyeHidesThePasswordAndItsBackReturnsToTheList() {
        // Stays null unless the callback fires; the final assertion relies on back giving no
        // answer.
        var answer: InputWifiClickTypeEnum? = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A 5 GHz network to type on the input page and a 2437 MHz one for the list; both are
        // WPA2, so picking a row needs a password.
        shadowOf(wifi).setScanResults(listOf(
            ScanResult().apply { SSID = "Attic5G"; frequency = 5180; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 },
            ScanResult().apply { SSID = "Study"; frequency = 2437; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 }
        ))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Default parameters, unlike the failure-tip tests, which set plugPlay.
        ActivatorInputWifiManager.launchInputWifi(from, InputWifiParams(), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) {
                answer = clickType
            }
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val fields = input.findViewById<WifiChooseAndInputPasswordView>(R.id.choose_and_input_wifi_view)
        fields.ssid = "Attic5G"
        fields.setPassword("secret123")
        input.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper()
        // findViewHolderForAdapterPosition returns null when row 0 is not laid out, and the !!
        // then fails the test with a NullPointerException instead of a clear assertion.
        input.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val host = input.supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment
        assertEquals(R.id.fragment_wifi_password_input, host.navController.currentDestination?.id)
        val password = input.findViewById<EditText>(R.id.etPassword)
        password.setText("study-pass")
        // The typed password starts out visible: no PasswordTransformationMethod is set until the
        // eye is pressed.
        assertFalse(password.transformationMethod is PasswordTransformationMethod)

        // One press on ivSwitch masks the text; a second press is not exercised here.
        input.findViewById<View>(R.id.ivSwitch).performClick()
        assertTrue(password.transformationMethod is PasswordTransformationMethod)

        // The toolbar's left icon pops back to the list inside the same activity rather than
        // closing it.
        input.findViewById<View>(R.id.leftActionIcon).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.fragment_wifi_freq_list, host.navController.currentDestination?.id)
        // The activity stays open and answer stays null, so going back neither ends the flow nor
        // reports a choice.
        assertFalse(input.isFinishing)
        assertNull(answer)
    }

    /** The password page opens with an empty field and Next enabled, so a network without a password can go on. */
    @Test
    fun thePasswordPagesNextIsEnabledWithAnEmptyPassword() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(listOf(
            ScanResult().apply { SSID = "Study"; frequency = 2437; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 }
        ))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens the list page straight away, skipping the input page; the callback ignores any
        // answer, since only the page state is checked.
        ActivatorInputWifiManager.launchWifiFreqList(from, InputWifiParams(), object : InputWifiCallback {
            override fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum) = Unit
        })
        val input = Robolectric.buildActivity(InputWifiActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        // With the single 2.4 GHz WPA2 network as the only scan result, row 0 is that network, and
        // clicking it opens the password page.
        input.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val host = input.supportFragmentManager.findFragmentById(R.id.input_wifi_nav_host) as NavHostFragment
        assertEquals(R.id.fragment_wifi_password_input, host.navController.currentDestination?.id)

        assertEquals("", input.findViewById<EditText>(R.id.etPassword).text.toString())
        // Next is enabled on an empty field, so an open network can continue without typing
        // anything.
        assertTrue(input.findViewById<View>(R.id.btnNext).isEnabled)
    }
}
