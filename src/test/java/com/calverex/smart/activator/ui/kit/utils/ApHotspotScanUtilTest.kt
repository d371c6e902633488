/*
 * Drives ApHotspotScanUtil.scan against Robolectric's shadowed WifiManager and records each
 * callback as one string in events. A test can then assert both which callbacks fired and in what
 * order. The first test configures one hotspot name in the shared ActivatorContext list and feeds
 * two scan results. It then idles the main looper past the 1000 ms timeout to prove that success
 * is reported once and no timeout follows. The second test shows that a null context is rejected
 * at once. The shared list is cleared after each test so its entries don't reach other tests.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApHotspotScanUtilTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Each callback appends exactly one line, and success lists the matched SSIDs and the raw
     * count. For example, one match out of two results gives "found Plug-77FF of 2".
     */
    private val callback = object : ApHotspotScanUtil.Callback {
        override fun onSuccess(prefixMatched: List<ThingActiveWifiInfoBean>, raw: List<WifiScanBean>) {
            events += "found " + prefixMatched.joinToString { it.ssid } + " of ${raw.size}"
        }
        override fun onError(errorCode: String?, errorMessage: String?) { events += "error $errorCode" }
        override fun onTimeout() { events += "timeout" }
    }

    @After
    fun clear() = ActivatorContext.thirdCategoryDetailHotSpotListByPid.clear()

    @Test
    fun aScanReportsTheDeviceHotspotsOnceAndNoLateTimeout() {
        ActivatorContext.thirdCategoryDetailHotSpotListByPid += "Plug-AB12"
        // The scan runs on the application the SDK holds, which an earlier test may have set.
        val sdkApp = com.calverex.smart.sdk.ThingSdk.getApplication()
        // Grants location and Wi-Fi state permissions on the same application whose WifiManager
        // supplies the scan results below.
        shadowOf(sdkApp).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_WIFI_STATE)
        val wifi = sdkApp.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only Plug-77FF shares the Plug- prefix with the configured Plug-AB12. HomeNet doesn't
        // match but still counts in the raw total of 2.
        shadowOf(wifi).setScanResults(listOf(
            ShadowScanResult.newInstance("Plug-77FF", "00:11:22:33:44:55", "[ESS]", -40, 2412),
            ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:66", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
        ))
        ApHotspotScanUtil.scan(app, 1000L, callback = callback)
        // Idles for two seconds, twice the 1000 ms timeout, so a timeout still scheduled after
        // success would have fired and appeared in events.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("found Plug-77FF of 2"), events)
    }

    @Test
    fun withoutAContextTheScanFailsAtOnce() {
        // A null context gives a null return and an error callback straight away, with no looper
        // idling needed.
        assertEquals(null, ApHotspotScanUtil.scan(null, callback = callback))
        assertEquals(listOf("error INVALID_CONTEXT"), events)
    }
}
