/*
 * Declares the events a scan reports to its caller: found, updated and removed devices of several
 * kinds, activation, Matter discoveries and failures. Each method takes one bean and returns
 * nothing, so an implementation only reacts to events.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

interface ScanDeviceCallback {
    fun onSearchDeviceFound(deviceInfoBean: SearchDeviceInfoBean)
    fun onDeviceFound(deviceBean: DeviceBean)
    /**
     * FreePwdTask calls this for each device its pairing activates.
     */
    fun onDeviceActivated(deviceBean: DeviceBean)
    fun onDeviceUpdated(deviceBean: DeviceBean)
    fun onDeviceRemoved(deviceBean: DeviceBean)
    fun onDiscoverDeviceFound(discoverDeviceData: ThingDiscoverDeviceData)
    fun onDiscoverDeviceUpdated(discoverDeviceData: ThingDiscoverDeviceData)
    fun onMatterDiscovered(matterDiscovery: ThingMatterDiscovery)
    /**
     * The failure bean carries the scan type and the error code.
     */
    fun onScanFailure(failureBean: ThingActivatorScanFailureBean)

    /**
     * on search device updated
     *
     * @param deviceInfoBean
     */
    fun onSearchDeviceUpdated(deviceInfoBean: SearchDeviceInfoBean)
}

// The scan tasks' inner callback and the dispatcher's stage are this listener.
typealias ScanStage = ScanDeviceCallback
typealias ScanInnerCallback = ScanDeviceCallback
