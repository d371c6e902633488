/*
 * Registers the capability result callback for the device under devCapabilityMutex, then publishes
 * the query bytes with a 6-second timeout. If the publish fails, bridgeHandleBleError gets two
 * error codes and a flag that is true only for an IOException whose message is exactly "BLE send
 * timeout".
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import java.io.IOException

internal suspend fun FileTransfer.queryDeviceAbilities(
    devId: String,
    resultCallback: IThingResultCallback<DeviceCapabilities>,
    data: ByteArray,
) {
    bridgeRegisterCallback(capabilityCallbacks, devCapabilityMutex, devId, resultCallback)
    bridgePublishTransparentData(devId, data, timeoutMs = 6000L)
        .onFailure {
            bridgeHandleBleError(
                devId,
                "16007",
                "16001",
                devCapabilityMutex,
                capabilityCallbacks,
                resultCallback,
                it is IOException && it.message == "BLE send timeout",
            )
        }
}
