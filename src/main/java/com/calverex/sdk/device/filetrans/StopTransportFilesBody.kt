/*
 * Stops pending uploads for a device and sends the stop command over the BLE bridge. Every queued
 * file is first reported to the listener as a failed PUT at zero progress, and the queue is
 * emptied. If the send fails, the BLE error path answers resultCallback. If it succeeds, the
 * callback waits in cancelCallbacks for the device's reply, with a timeout job as fallback.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.launch
import java.io.IOException

internal suspend fun FileTransfer.stopTransportFilesBody(
    devId: String,
    data: ByteArray,
    resultCallback: IThingResultCallback<List<FileResponse>>
) {
    // A snapshot is taken before clearing, so the loop reports exactly the files queued at this
    // moment.
    val pendingList = pendingFiles.toList()
    pendingFiles.clear()
    for (fileInfo in pendingList) {
        transferListener?.onFileTransfer(devId, FileStatusInfo().apply {
            status = Status.Failure
            fileId = fileInfo.fileId
            fileSize = fileInfo.fileSize
            reqType = ReqType.PUT
            fileType = fileInfo.fileType
            progress = 0
        })
    }

    val result = bridgePublishTransparentData(
        devId = devId,
        data = data,
        timeoutMs = 6000L,
        enableTimeoutCheck = false
    )
    result.onFailure { e ->
        LogUtils.logErrorPair("stopTransportFiles: BLE channel exception, error: ", e.message, "ThingFileTransfer")
        bridgeHandleBleError(
            devId = devId,
            fileId = "16012",
            fileErrorCode = "16006",
            mutex = cancelMutex,
            callbacks = cancelCallbacks,
            resultCallback = resultCallback,
            isTimeout = (e is IOException && e.message == "BLE send timeout")
        )
    }
    // Returning here leaves the callback unregistered and starts no timeout job.
    if (result.isFailure) {
        L.i("ThingFileTransfer", "stopTransportFiles: BLE channel, cancelling remaining tasks.")
        return
    }

    L.d("ThingFileTransfer", "stopTransportFiles: BLE channel, registerCallback.")
    // The callback is registered only after a successful send, so a device reply can find it in
    // cancelCallbacks.
    bridgeRegisterCallback(cancelCallbacks, cancelMutex, devId, resultCallback)

    // The job is stored per device, so a later stop request for the same device replaces this
    // entry in the map.
    timeoutJobs[devId] = scope.launch { stopTransportFilesTimeout(devId) }
    L.i("ThingFileTransfer", "stopTransportFiles: BLE channel, cancelling remaining tasks.")
}
