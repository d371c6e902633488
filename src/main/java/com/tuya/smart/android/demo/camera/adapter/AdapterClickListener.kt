/*
 * Routes a click on a camera list row to the action for its adapter. The kind value picks how the
 * adapter and item are cast, and the branch then does one of four things: calls the adapter's own
 * handler, opens a day, queries or plays cloud video, or asks the user to confirm a download.
 * Branches that need the activity reach it through the adapter's listener and stop quietly when it
 * is absent. The casts are unchecked, so a wrong pairing of kind, adapter and item throws an
 * exception at click time.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.android.demo.camera.CameraCloudPlayCallback
import com.tuya.smart.android.demo.camera.CameraCloudPlayErrorCallback
import com.tuya.smart.android.demo.camera.CameraCloudTimeLineCallback
import com.tuya.smart.android.demo.camera.PlaybackDialogClickListener
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.utils.ToastUtil

/**
 * Click listener shared by the camera adapters; [kind] selects which
 * adapter and item type it handles.
 */
class AdapterClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val item: Any?,
    /** 0 = CameraSettingListAdapter, 1 = AlarmDetectionAdapter,
     *  2 = CameraCloudVideoDateAdapter, 3 = CameraMessagePreviewAdapter,
     *  4 = CameraPlaybackTimeAdapter, 5 = CameraPlaybackVideoDateAdapter,
     *  any other value = CameraVideoTimeAdapter. */
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val settingAdapter = adapter as CameraSettingListAdapter
                val row = item as CameraSettingListAdapter.Row
                settingAdapter.onRowClick(row)
            }
            1 -> {
                val alarmAdapter = adapter as AlarmDetectionAdapter
                val message = item as CameraMessageBean
                alarmAdapter.onPlayback(message)
            }
            2 -> {
                val dateAdapter = adapter as CameraCloudVideoDateAdapter
                val cloudDayBean = item as CloudDayBean
                // Stops without a request when the adapter has no listener or the listener has no
                // activity.
                val owner = dateAdapter.listener?.activity ?: return
                val devId = owner.devId
                val startTime = cloudDayBean.currentStartDayTime.toString()
                val endTime = cloudDayBean.currentDayEndTime.toString()
                if (startTime == null || endTime == null) return
                val cloudCamera = owner.cloudCamera ?: return
                // Asks the cloud camera for the day's timeline between the two bounds, converted
                // back to Long. The result goes to a CameraCloudTimeLineCallback that holds the
                // activity.
                cloudCamera.getTimeLineInfo(
                    devId,
                    startTime.toLong(),
                    endTime.toLong(),
                    CameraCloudTimeLineCallback(owner)
                )
            }
            3 -> {
                val previewAdapter = adapter as CameraMessagePreviewAdapter
                val message = item as CameraMessageBean
                previewAdapter.onPlayback(message)
            }
            4 -> {
                val timeAdapter = adapter as CameraPlaybackTimeAdapter
                val timePieceBean = item as TimePieceBean
                val owner = timeAdapter.listener?.activity ?: return
                // An unsupported device gets a tip and no dialog. After that, a running download
                // or a pending update makes the click do nothing, with no message.
                if (!owner.supportsDownload) {
                    ToastUtil.showToast(owner, owner.getString(R.string.ipc_playback_download_unsupported_tip))
                    return
                }
                if (owner.isDownloading) return
                if (owner.pendingUpdate) return
                // The dialog gets the confirm tip, the platform cancel label with no action, and
                // the platform OK label wired to PlaybackDialogClickListener for this piece with 1
                // as its last argument.
                val dialog = MaterialAlertDialogBuilder(owner, 0)
                dialog.i(R.string.ipc_playback_download_confirm_tip)
                dialog.j(android.R.string.cancel, null)
                    .k(android.R.string.ok, PlaybackDialogClickListener(owner, timePieceBean, 1))
                    .h()
            }
            5 -> {
                val playbackDateAdapter = adapter as CameraPlaybackVideoDateAdapter
                val str = item as String
                val owner = playbackDateAdapter.listener?.activity ?: return
                // Hands the chosen day string to the activity's showDay, with true.
                owner.showDay(str, true)
            }
            else -> {
                val videoTimeAdapter = adapter as CameraVideoTimeAdapter
                // This branch uses the middleware TimePieceBean, not the local bean of the same
                // name used by kind 4.
                val timePieceBean = item as com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
                val owner = videoTimeAdapter.listener?.activity ?: return
                val startTime = timePieceBean.startTime
                val endTime = timePieceBean.endTime
                val isEvent = timePieceBean.isEvent
                val cloudCamera = owner.cloudCamera ?: return
                // Plays the piece's time range from the cloud, flagged by isEvent. The play and
                // error callbacks are built without a reference to the activity.
                cloudCamera.playCloudDataWithStartTime(
                    startTime,
                    endTime,
                    isEvent,
                    CameraCloudPlayCallback(),
                    CameraCloudPlayErrorCallback()
                )
            }
        }
    }
}
