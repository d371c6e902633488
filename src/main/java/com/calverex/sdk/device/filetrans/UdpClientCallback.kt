/*
 * Receives UDP file-transfer events and routes them to the listener of the owning device through
 * FileTransfer's shared maps. udpFileDevIds maps a fileId to its devId, clientSeqs holds the size
 * reported at start, and pendingSeqs holds the start time. onStart must run before progress and
 * completion for the size and duration to be known. Listener reports are posted to the main
 * dispatcher, and completion also reports statistics and clears the file's entries.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.callback.ClientFileTransferCallback
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UdpClientCallback : ClientFileTransferCallback {

    override fun onCompletion(fileId: String, success: Boolean, message: String, code: Int) {
        L.i("ThingFileTransfer", "UDP callback onCompletion: fileId=$fileId, success=$success, msg=$message, code=$code")
        // Events for files not mapped to a device are ignored entirely, statistics included.
        val devId = FileTransfer.udpFileDevIds[fileId] ?: return
        val listener = FileTransfer.transferListeners[devId]
        // Falls back to 0 when onStart never stored a size for this file.
        val longValue = FileTransfer.clientSeqs[fileId] ?: 0L
        val finalStatus = if (success) Status.Success else Status.Failure
        val startTime = FileTransfer.pendingSeqs[fileId]
        if (startTime != null) {
            // Elapsed seconds; for example, a start at 1,000 ms and a current time of 4,500 ms
            // give 3.5.
            val duration = (System.currentTimeMillis() - startTime) / 1000.0
            if (success) {
                FileTransferStatHelper.reportTransferSuccess(
                    devId,
                    FileTransfer.getDeviceBean(devId)?.productId ?: "",
                    fileId,
                    1,
                    longValue,
                    duration
                )
            } else {
                val errorMsg = "CODE: $code, MSG: $message"
                FileTransferStatHelper.reportTransferFailure(
                    devId,
                    FileTransfer.getDeviceBean(devId)?.productId ?: "",
                    fileId,
                    1,
                    longValue,
                    duration,
                    errorMsg
                )
            }
        } else {
            LogUtils.logWarnConcat("Lost buried data, unable to report, fileId: ", fileId, "ThingFileTransfer")
        }
        // The listener was read before the entries below are removed, so the final report still
        // reaches it.
        FileTransfer.scope.launch(Dispatchers.Main) {
            reportUdpCompletion(listener, devId, fileId, finalStatus, longValue, success, message, code)
        }

        FileTransfer.udpFileDevIds.remove(fileId)
        FileTransfer.clientSeqs.remove(fileId)
        // This is launched separately from the main-dispatcher report, so the two coroutines are
        // not ordered against each other.
        FileTransfer.scope.launch {
            clearUdpCompletion(devId)
        }
    }

    override fun onStart(fileId: String?, size: Long) {
        fileId ?: return
        L.i("ThingFileTransfer", "UDP callback onStart: fileId=$fileId, fileSize=$size")
        // The start time is stored before the device lookup, so it is recorded even for files with
        // no mapped device.
        FileTransfer.pendingSeqs[fileId] = System.currentTimeMillis()
        val devId = FileTransfer.udpFileDevIds[fileId] ?: return
        val listener = FileTransfer.transferListeners[devId]
        FileTransfer.clientSeqs[fileId] = size
        FileTransfer.scope.launch(Dispatchers.Main) {
            reportUdpStart(listener, devId, fileId, size)
        }
    }

    override fun onProgress(fileId: String, progressValue: Float, speedValue: Float) {
        val devId = FileTransfer.udpFileDevIds[fileId] ?: return
        val listener = FileTransfer.transferListeners[devId]
        val longValue = FileTransfer.clientSeqs[fileId] ?: 0L
        // Truncates the value, so 99.7 becomes 99; the raw float is also passed on.
        val progress = progressValue.toInt()
        val speed = speedValue.toInt()
        L.i("ThingFileTransfer", "UDP callback onProgress: fileId=$fileId, progress=$progress%, speed=$speed KB/s")
        FileTransfer.scope.launch(Dispatchers.Main) {
            reportUdpProgress(listener, devId, fileId, progress, longValue, progressValue, speed)
        }
    }
}
