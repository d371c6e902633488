/*
 * Turns a finished UDP download into one FileStatusInfo for the listener. On success it fills in
 * full progress and the file path; on failure it attaches an Error built from the code and
 * message.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status

internal fun reportUdpCompletion(
    listener: FileTransferListener?,
    devId: String,
    fileId: String,
    finalStatus: Status,
    totalSize: Long,
    success: Boolean,
    message: String?,
    errorCode: Int
) {
    // With no listener, nothing is logged or reported.
    listener ?: return
    listener.onFileTransfer(devId, FileStatusInfo().apply {
        this.fileId = fileId
        status = finalStatus
        fileSize = totalSize.toInt()
        reqType = ReqType.GET
        // On success the message argument carries the saved file path, so it becomes filePath; on
        // failure the same argument is the error text.
        if (success) {
            progress = 100
            currentSize = totalSize.toInt()
            filePath = message
            LogUtils.appendAndLogInfo(StringBuilder("File transfer succeeded for fileId "), fileId, ": path=", message, "ThingFileTransfer")
        } else {
            L.e("ThingFileTransfer", "File transfer failed for fileId $fileId: code=$errorCode, msg=$message")
            error = com.calverex.smart.sdk.device.filetrans.Error(errorCode, message)
        }
    })
}
