/*
 * Runs a delayed reload on the playback screen only while it is still current. The screen must not
 * be finishing or destroyed. The text given at construction must still match the shown month
 * (action 0) or the current day (other codes), so runs for an earlier selection do nothing.
 */
package com.tuya.smart.android.demo.camera

class PlaybackStateRunnable(
    private val activity: CameraPlaybackActivity,
    private val text: String,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 ->
                if (!activity.isFinishing && !activity.isDestroyed && activity.binding.monthText.text.toString() == text) {
                    activity.queryDaysForInputMonth(refreshVideoUrl = false)
                }
            else ->
                if (!activity.isFinishing && !activity.isDestroyed && activity.currentDay == text) {
                    activity.showDay(text, refreshVideoUrl = false)
                }
        }
    }
}
