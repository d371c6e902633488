/*
 * Checks Wifi.needPassword on scan capability strings: entries with WPA2-PSK or SAE need a
 * password, while one with only [ESS] does not.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiTest {
    @Test
    fun aSecuredNetworkNeedsAPasswordAndAnOpenOneDoesNot() {
        assertTrue(Wifi.needPassword("[WPA2-PSK-CCMP][ESS]"))
        assertTrue(Wifi.needPassword("[SAE][ESS]"))
        assertFalse(Wifi.needPassword("[ESS]"))
    }
}
