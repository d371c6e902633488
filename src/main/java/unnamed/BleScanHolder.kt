/*
 * Process-wide holder that fans one BLE scan callback out to every registered BleScanResponse.
 * Each scan result goes to all registered responses. A scan stop reaches only those that are
 * ThingBleScanResponse, after which the list is emptied, so responses must be added again for each
 * scan. The operator and the two timestamps are only stored here.
 */
package unnamed

import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.android.common.utils.L

object BleScanHolder {
    var bleOperator: IThingBleOperator? = null
    val responses = mutableListOf<BleScanResponse>()
    var lastScanStart: Long = 0
    var lastScanStop: Long = 0L

    val scanCallback = object : ThingBleScanResponse() {
        override fun onResult(scanDeviceBean: ScanDeviceBean) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "scan device onResult: $scanDeviceBean")
            responses.forEach { it.onResult(scanDeviceBean) }
        }

        override fun onScanStart() {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStart")
        }

        override fun onScanStop(msg: String) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStop: $msg")
            responses.forEach {
                if (it is ThingBleScanResponse) {
                    it.onScanStop(msg)
                }
            }
            // The list is emptied after every stop, including for responses that were not told
            // about it.
            responses.clear()
        }
    }
}
