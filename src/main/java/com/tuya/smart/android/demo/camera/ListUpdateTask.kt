/*
 * Delivers a loaded list to either the local album screen or the alarm screen. The two public
 * constructors pick the mode from the argument types, so the casts in run() match. Each task
 * carries a token. When run, the task drops its result if that token no longer equals the
 * activity's generation, so only a load made for the current generation updates the screen.
 */
package com.tuya.smart.android.demo.camera

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.android.demo.camera.utils.ToastUtil
import java.io.File
import kotlin.Result

class ListUpdateTask private constructor(
    private val mode: Int,
    private val token: Int,
    private val activity: AppCompatActivity,
    private val value: Any?
) : Runnable {
    /**
     * Mode 0 is used for the album's file list.
     */
    constructor(activity: CameraLocalAlbumActivity, token: Int, value: List<File>) : this(0, token, activity, value)

    /**
     * Mode 1 is used for the alarm records result.
     */
    constructor(token: Int, activity: AlarmDetectionActivity, result: Result<List<CameraAlarmRecord>>) : this(1, token, activity, result)

    override fun run() {
        when (mode) {
            0 -> {
                val album = activity as CameraLocalAlbumActivity
                @Suppress("UNCHECKED_CAST")
                val files = value as List<File>
                if (album.isFinishing || album.isDestroyed) {
                } else {
                    // Token 3 arriving while generation is 4 returns here without touching the
                    // adapter.
                    if (token != album.generation) return
                    val adapter = album.mediaAdapter
                    // The adapter's list is replaced in place, and the whole view is refreshed
                    // because every position may have changed.
                    adapter.files.clear()
                    adapter.files.addAll(files)
                    adapter.notifyDataSetChanged()
                    album.binding.linearLayout.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
                    album.binding.recyclerView.visibility = if (files.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
            else -> {
                val alarm = activity as AlarmDetectionActivity
                val result = value as kotlin.Result<List<CameraAlarmRecord>>
                // A stale token or a closing activity drops the result before any state changes.
                if (token != alarm.generation || alarm.isFinishing || alarm.isDestroyed) return
                // A failure becomes an empty list, so the empty view shows and the error toast
                // follows.
                alarm.items = result.getOrDefault(emptyList())
                alarm.adapter.submitList(alarm.items)
                alarm.setLoading(false)
                alarm.binding.emptyView.visibility = if (alarm.items.isEmpty()) View.VISIBLE else View.GONE
                alarm.binding.recyclerView.visibility = if (alarm.items.isNotEmpty()) View.VISIBLE else View.GONE
                result.exceptionOrNull()?.localizedMessage?.takeIf { it.isNotBlank() }?.let { ToastUtil.showToast(alarm, it) }
            }
        }
    }
}
