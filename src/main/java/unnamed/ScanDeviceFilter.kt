/*
 * Screens one discovered device before it joins a scan session. When invoked with discover data,
 * it drops devices of the listed Bluetooth-related types that lack auth, and it drops any
 * app-excluded device. Otherwise it records the scan device and its data in the session and
 * reports the find to the owner's inner callback.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ScanDeviceBean

class ScanDeviceFilter(
    private val outerTask: ScanSession.Task,
    private val scanDevice: ScanDeviceBean,
): Function1<ThingDiscoverDeviceData, Unit> {

    override fun invoke(discoverData: ThingDiscoverDeviceData) {
        outerTask.apply {
            // Auth is checked only for these six types; an unauthorized device of any other type
            // passes on to the exclusion check.
            if (!discoverData.whetherHasAuth &&
                (discoverData.deviceType == ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB
                        || discoverData.deviceType == ThingDeviceBlueActiveTypeEnum.BLE_WIFI
                        || discoverData.deviceType == ThingDeviceBlueActiveTypeEnum.BLE_WIRED
                        || discoverData.deviceType == ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                        || discoverData.deviceType == ThingDeviceBlueActiveTypeEnum.MULT_BLE
                        || discoverData.deviceType == ThingDeviceBlueActiveTypeEnum.MULT_MODE)
            ) {
                logw("${discoverData.deviceName}::${discoverData.uniqueId}  not whetherHasAuth !!!", "BlueScanManager"
                )
                return
            }
            if (discoverData.isAppExcludedDevice) {
                logw("${discoverData.deviceName}::${discoverData.uniqueId}  isAppExcludedDevice !!!", "BlueScanManager"
                )
                return
            }
            session.apply {
                // The session is updated before the callback fires, so a listener reacting to the
                // find already sees the device there; a repeated id replaces its map entry.
                scanDevices.add(scanDevice)
                deviceDataMap[scanDevice.id] = discoverData

                discoveryListener.owner.mScanInnerCallback.onDiscoverDeviceFound(discoverData)
            }
        }
    }
}
