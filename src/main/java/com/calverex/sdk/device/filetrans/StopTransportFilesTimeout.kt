/*
 * Waits six seconds and then, if the stop callback is still registered for the device, removes it
 * and fails it with code 16006. Because removal happens first, the callback cannot be found and
 * answered a second time.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileResponse
import kotlinx.coroutines.delay

// Fails the stop request if the device has not confirmed it in time
internal suspend fun FileTransfer.stopTransportFilesTimeout(devId: String) {
    delay(6000)
    val callback = bridgeRemoveCallback(
        cancelCallbacks,
        cancelMutex,
        devId
    ) as IThingResultCallback<List<FileResponse>>?

    if (callback != null) {
        LogUtils.logWarnConcat("Timeout waiting for stopTransportFiles response from device ", devId, "ThingFileTransfer")
        callback.onError("16006", "Timeout: Did not receive stop confirmation")
    }
}
