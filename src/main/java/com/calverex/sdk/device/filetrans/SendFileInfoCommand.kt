/*
 * Announces a file to the device before its upload. A Begin status with progress 0 and an empty
 * path goes to the listener first, then the file-info bytes are published with an 8-second
 * timeout. Only a successful publish leads to bridgeStartFileUpload, and a failure goes to
 * bridgeFileTransferError with the exception message.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import logging.DebugLogger

internal suspend fun FileTransfer.sendFileInfoCommand(fileInfo: FileInfoModel, data: ByteArray) {
    // 发送开始传输状态
    transferListener?.onFileTransfer(devId, FileStatusInfo().apply {
        status = Status.Begin
        fileId = fileInfo.fileId
        progress = 0
        fileSize = fileInfo.fileSize
        reqType = ReqType.PUT
        // Begin is sent before the publish is tried, so a listener can see Begin followed by an
        // error for the same fileId.
        filePath = ""
        fileType = fileInfo.fileType
    })

    DebugLogger.logWithLong(
        fileInfo.fileSize,
        "Sending file info for device: fileId=",
        fileInfo.fileId,
        ", fileSize=",
        "ThingFileTransfer"
    )

    val result = bridgePublishTransparentData(
        devId,
        data,
        timeoutMs = 8000L
    )

    result.onSuccess {
        LogUtils.logInfoPair("[publishTransparentDataAsync] File info sent: ", fileInfo.fileId, "ThingFileTransfer")
        bridgeStartFileUpload(fileInfo)
    }.onFailure {
        bridgeFileTransferError(fileInfo, "[publishTransparentDataAsync] File info send failed: ${it.message}")
    }
}
