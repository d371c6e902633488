/*
 * Feeds a ScanDeviceDispatcher reports from the sub-device, gateway, password-free, Bluetooth
 * discovery and search paths and checks what reaches the scan callback. Every device callback
 * writes kind, unique id, scan types, activator types and product id. One list therefore asserts
 * both call order and merged state.
 */
package unnamed

import android.app.Application
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The scan's dispatcher: one device found by several scans is reported once, then updated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["unnamed"])
class ScanDeviceDispatcherTest {
    private val events = mutableListOf<String>()
    private val callback = object : ThingActivatorScanCallback {
        override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) = record("found", deviceBean)
        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) = record("update", deviceBean)
        override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) = record("repeat", deviceBean)
        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) { events += "failure" }
        override fun scanFinish() { events += "finish" }
    }

    private fun record(kind: String, bean: ThingActivatorScanDeviceBean) {
        // Lists print in Kotlin's toString form, e.g. "[SUB, GW_ROUTER]", and a missing pid prints
        // as null.
        events += "$kind ${bean.uniqueId} ${bean.scanDeviceTypeList} ${bean.supprotActivatorTypeList} ${bean.pid}"
    }

    @After
    fun clearCache() = listOf("u1", "d1", "aabbcc", "b1").forEach { ScanDeviceCache.removeDevice(it) }

    @Test
    fun aDeviceFoundByTwoScansIsOneDeviceThatGainsEachWay() {
        val dispatcher = ScanDeviceDispatcher(ThingActivatorScanKey(ThingActivatorScanBuilder(), callback), callback)
        val sub = DeviceBean().apply { devId = "d1"; uuid = "u1"; mac = "AA:BB:CC"; productId = "p1" }
        // Trace: the found report creates u1 with SUB. The first removed report adds GW_ROUTER and
        // is sent as an update. The second adds nothing new and comes back as a repeat.
        dispatcher.onDeviceFound(sub)
        dispatcher.onDeviceRemoved(sub)
        dispatcher.onDeviceRemoved(sub)
        // The password-free report is keyed by the device id; it is matched through the uuid.
        dispatcher.onDeviceActivated(sub)
        val ble = ThingDiscoverDeviceData().apply { uniqueId = "b1"; deviceType = ThingDeviceBlueActiveTypeEnum.BLE_WIFI }
        // A BLE_WIFI discovery becomes b1 with the BLUETOOTH scan type. Updating it with unchanged
        // data is a repeat, not an update.
        dispatcher.onDiscoverDeviceFound(ble)
        dispatcher.onDiscoverDeviceUpdated(ble)

        assertEquals(listOf(
            "found u1 [SUB] [SUB] p1",
            "update u1 [SUB, GW_ROUTER] [SUB, GW_ROUTER] p1",
            "repeat u1 [SUB, GW_ROUTER] [SUB, GW_ROUTER] p1",
            "update u1 [SUB, GW_ROUTER, FREE_PWD] [SUB, GW_ROUTER, FREE_PASS] p1",
            "found b1 [BLUETOOTH] [BLE_WIFI] null",
            "repeat b1 [BLUETOOTH] [BLE_WIFI] null",
        ), events)
        // The cache holds the device under its id d1, not the uuid u1 seen in the events.
        assertEquals(sub, ScanDeviceCache.takeDevice(ThingActivatorScanDeviceBean("d1")))
    }

    @Test
    fun aSearchReportWithoutItsLightningOrGatewayPartIsSkipped() {
        val dispatcher = ScanDeviceDispatcher(ThingActivatorScanKey(ThingActivatorScanBuilder(), callback), callback)
        // Neither bean sets lightningSearchBean or hgwBean, so a name alone produces no callback.
        dispatcher.onSearchDeviceFound(SearchDeviceInfoBean().apply { name = "Lamp" })
        dispatcher.onSearchDeviceUpdated(SearchDeviceInfoBean().apply { name = "Gateway" })

        assertEquals(emptyList<String>(), events)
    }
}
