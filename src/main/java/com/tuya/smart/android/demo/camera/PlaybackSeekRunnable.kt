/*
 * Deferred seek on the playback screen. The two public constructors differ only in the order of
 * their arguments, and that order selects the mode.
 */
package com.tuya.smart.android.demo.camera

import com.tuya.smart.android.demo.camera.bean.TimePieceBean

class PlaybackSeekRunnable private constructor(val mode: Int, val activity: CameraPlaybackActivity, val bean: TimePieceBean, val seconds: Int) : Runnable {
    constructor(activity: CameraPlaybackActivity, bean: TimePieceBean, seconds: Int) : this(0, activity, bean, seconds)
    constructor(activity: CameraPlaybackActivity, seconds: Int, bean: TimePieceBean) : this(1, activity, bean, seconds)

    override fun run() {
        when (mode) {
            // Mode 0 clamps a negative offset, so -5 starts playback at 0 seconds.
            0 -> activity.startPlayback(0, 0, seconds.coerceAtLeast(0))
            else -> {
                // Mode 1 first moves the timeline to the offset in milliseconds (90 s becomes
                // 90000) and passes the seconds on without clamping.
                activity.viewBinding.timelineView.setCurrentTimeConfig(seconds * 1000L)
                activity.startPlayback(0, 0, seconds)
            }
        }
    }
}
