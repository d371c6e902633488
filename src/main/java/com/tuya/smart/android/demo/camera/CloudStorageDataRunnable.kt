/*
 * Applies the results of cloud-storage queries to the activity: action 0 takes a list of time
 * pieces, and any other action takes a list of days. Both paths hide the loading view, replace the
 * activity's list in place and notify its adapter. An empty list then shows the no-recordings
 * message. Otherwise the last day leads to a timeline request for that day, and the first time
 * piece starts cloud playback.
 */
package com.tuya.smart.android.demo.camera

import com.sytanix.R
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean

class CloudStorageDataRunnable(
    private val activity: CameraCloudStorageActivity,
    private val list: List<Any?>?,
    private val action: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (action) {
            0 -> {
                val activity = activity
                activity.setLoadingVisible(false)
                activity.timePieces.apply {
                    clear()
                    // A null list is read as empty, so it ends in the no-recordings message.
                    addAll(list.orEmpty() as List<TimePieceBean>)
                }
                activity.timeAdapter?.notifyDataSetChanged()
                if (activity.timePieces.isEmpty()) {
                    activity.showErrorMessage(R.string.ipc_cloud_no_recordings)
                } else {
                    activity.showList()
                    // Playback starts with the first piece in the list, using its own start, end
                    // and event flag.
                    activity.timePieces.firstOrNull()?.let { first ->
                        activity.cloudCamera?.playCloudDataWithStartTime(
                            first.startTime,
                            first.endTime,
                            first.isEvent,
                            PlayCloudDataWithStartTimeCallback1(),
                            PlayCloudDataWithStartTimeCallback2(),
                        )
                    }
                }
            }
            else -> {
                val activity = activity
                activity.setLoadingVisible(false)
                activity.cloudDays.apply {
                    clear()
                    addAll(list.orEmpty() as List<CloudDayBean>)
                }
                activity.dayAdapter?.notifyDataSetChanged()
                // The last day in the list is picked and scrolled to, so the timeline requested is
                // the one for the day at the end of the day strip.
                val targetDay = activity.cloudDays.lastOrNull()
                if (targetDay == null) {
                    activity.showErrorMessage(R.string.ipc_cloud_no_recordings)
                } else {
                    activity.binding.dayRecyclerView.scrollToPosition(activity.cloudDays.lastIndex)
                    activity.cloudCamera?.getTimeLineInfo(
                        activity.devId,
                        targetDay.currentStartDayTime.toString().toLong(),
                        targetDay.currentDayEndTime.toString().toLong(),
                        GetTimeLineInfoByTimeSliceCallback(activity),
                    )
                }
            }
        }
    }
}
