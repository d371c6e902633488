/*
 * Holds the state for one BLE scan: the expected scanDevices, their ThingDiscoverDeviceData keyed
 * by id, a discovery callback, a tag and a scope, all set from outside as plain fields.
 * ScanResultResponse reads that state from its parent for each scan result. A result whose id
 * matches a listed device is looked up in deviceDataMap and reported to the owner's blue scan
 * listener. Any other result is handed to ScanDeviceFilter with the tag and a
 * ScanFilterResultCallback that wraps this response.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.ScanDeviceBean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BlueScanManager {
    @JvmField
    var devices: List<*>? = null

    @JvmField
    var scanResponse: BleScanResponse? = null

    @JvmField
    var discoveryListener: DeviceDiscoveryManager.DiscoveryCallback? = null

    @JvmField
    var scanDevices: ArrayList<ScanDeviceBean>? = null

    @JvmField
    var deviceDataMap: HashMap<String, ThingDiscoverDeviceData>? = null

    @JvmField
    var tag: String? = null

    @JvmField
    var scope: DiscoveryScope? = null

    //Scan device response
    internal class ScanResultResponse constructor(
        val parent: BlueScanManager,
    ) : BleScanResponse {
        override fun onResult(bean: ScanDeviceBean?) {
            val scanDevices = parent.scanDevices
            // found needs all of these: a non-empty scanDevices list, a non-empty bean id, and at
            // least one listed device with an equal id string.
            val found = scanDevices != null
                    && !scanDevices.isEmpty()
                    && bean != null
                    && bean.id != null
                    && !bean.id.isEmpty()
                    && scanDevices.any { device ->
                device.id == bean.id
            }

            if (found) {
                val deviceData: ThingDiscoverDeviceData? = parent.deviceDataMap!![bean!!.id]
                // A matched device with no entry in deviceDataMap is only logged and is not
                // reported.
                if (deviceData != null) {
                    parent.discoveryListener!!.owner.getBlueScanListener().onDeviceFound(deviceData)
                } else {
                    logw("device data is null for ${bean.id}", "BlueScanManager")
                }
            } else {
                val tag = parent.tag
                val resultCallback = ScanFilterResultCallback(this, bean)
                val scanDeviceData = bean!!
                // Each unmatched result launches a coroutine in a new scope on the main
                // dispatcher, and the filter call runs there.
                CoroutineScope(CoroutineName("plugPlayScope") + Dispatchers.Main).launch {
                    ScanDeviceFilter.handleScanDeviceFilter(scanDeviceData, tag, resultCallback)
                }
            }
        }
    }
}
