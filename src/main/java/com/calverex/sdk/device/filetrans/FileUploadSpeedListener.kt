/*
 * Turns the BLE custom-channel callbacks for one file upload into transfer status events,
 * statistics reports and error handling on the shared FileTransfer object. onSpeed stores the
 * latest speed in FileTransfer.transferState, and onProgress copies that stored value into each
 * Working status it emits. onSuccess and onFail both measure elapsed time from the startTime given
 * at construction.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * fileInfo supplies the id, size and type copied into every status event and report, and filePath
 * is passed back to listeners unchanged.
 */
class FileUploadSpeedListener(
    private val fileInfo: FileInfoModel,
    private val startTime: Long,
    private val filePath: String,
) : DataCustomChannelSpeedListener() {

    override fun onDataFinish(map: MutableMap<String, Any>?) {
        L.d("ThingFileTransfer", "sendBLE: onDataFinish")
    }

    override fun onFail(errorCode: Int, msg: String) {
        LogUtils.appendDebug(
            StringBuilder("bleFileUpload failed: ").append(errorCode).append(", "),
            msg,
            "ThingFileTransfer",
        )
        // For error code 16020 only the debug log above is written, with no bridge error and no
        // failure report.
        if (errorCode != 16020) {
            FileTransfer.bridgeFileTransferError(fileInfo, "bleFileUpload failed: $errorCode, $msg")
            // Elapsed time is in seconds as a double, so a start 1500 ms before now gives 1.5.
            val elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000.0
            FileTransferStatHelper.reportTransferFailure(FileTransfer.devId, FileTransfer.getDeviceBean(FileTransfer.devId)?.productId.orEmpty(), fileInfo.fileId, 0, fileInfo.fileSize, elapsedSeconds, errorCode.toString())
        }
    }

    override fun onProgress(progress: Int) {
        L.d("ThingFileTransfer", "sendBLE: progress: $progress, speed:${FileTransfer.transferState}")
        FileTransfer.transferListener?.onFileTransfer(
            FileTransfer.devId,
            FileStatusInfo().apply {
                status = Status.Working
                fileId = fileInfo.fileId
                this.progress = progress
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                this.filePath = this@FileUploadSpeedListener.filePath
                fileType = fileInfo.fileType
                // This is the value from the most recent onSpeed call, or an older one if onSpeed
                // has not run for this upload yet.
                speed = FileTransfer.transferState
            },
        )
    }

    override fun onSpeed(speed: Int) {
        L.d("ThingFileTransfer", "sendBLE: speed: $speed")
        FileTransfer.transferState = speed
    }

    override fun onSuccess(json: String) {
        L.i("ThingFileTransfer", "bleFileUpload success: ${fileInfo.fileId}")
        val elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000.0
        FileTransferStatHelper.reportTransferSuccess(FileTransfer.devId, FileTransfer.getDeviceBean(FileTransfer.devId)?.productId.orEmpty(), fileInfo.fileId, 0, fileInfo.fileSize, elapsedSeconds)
        FileTransfer.transferListener?.onFileTransfer(
            FileTransfer.devId,
            FileStatusInfo().apply {
                status = Status.Success
                fileId = fileInfo.fileId
                // Success always reports progress 100 and, unlike onProgress, leaves speed unset.
                progress = 100
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                this.filePath = this@FileUploadSpeedListener.filePath
                fileType = fileInfo.fileType
            },
        )
        // The 800 ms wait runs in a coroutine on FileTransfer.scope, so onSuccess returns at once
        // and the pendingFiles timeout jobs are cancelled only after the success event has gone
        // out.
        FileTransfer.scope.launch {
            delay(800)
            FileTransfer.bridgeCancelTimeoutJob(FileTransfer.pendingFiles)
        }
    }
}
