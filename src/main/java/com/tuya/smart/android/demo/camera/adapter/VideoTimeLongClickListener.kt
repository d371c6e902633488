/*
 * Starts a cloud download of one video time piece when its row is long-pressed. It shows a started
 * toast, then builds a device folder from the device id and a file name from the current time. It
 * then hands the time range to the cloud camera along with the download and error callbacks.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.view.View
import com.amazon.identity.auth.device.authorization.a_2.concatLong
import com.sytanix.R
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.CameraCloudDownloadCallback
import com.tuya.smart.android.demo.camera.CameraCloudDownloadErrorCallback
import com.tuya.smart.android.demo.camera.utils.IPCSavePathUtils
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class VideoTimeLongClickListener(
    val adapter: CameraVideoTimeAdapter,
    val timePiece: TimePieceBean
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // Every return path gives true, so the long press is always consumed, even when no
        // activity or cloud camera is found.
        val owner = adapter.listener?.activity ?: return true
        ToastUtil.showToast(owner, owner.getString(R.string.ipc_download_started))
        val startTime = timePiece.startTime.toLong()
        val endTime = timePiece.endTime.toLong()
        // Throws if the activity has no device id, and the started toast has already shown by
        // then.
        val devId = owner.devId!!
        val filePath = IPCSavePathUtils.getDevicePath(devId)
        val fileName = System.currentTimeMillis().concatLong(
            "download_",
            ".mp4"
        )
        val cloudCamera = owner.cloudCamera ?: return true
        cloudCamera.startCloudDataDownload(
            startTime,
            endTime,
            filePath,
            fileName,
            CameraCloudDownloadCallback(),
            com.calverex.smart.plugin.tunidevicedetailmanager.utils.a_2(21),
            CameraCloudDownloadErrorCallback(owner)
        )
        return true
    }
}
