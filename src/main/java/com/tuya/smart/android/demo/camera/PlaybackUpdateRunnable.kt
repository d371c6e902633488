/*
 * UI-thread updates for the playback screen's time-piece list, chosen by mode. Mode 0 selects a
 * bean and scrolls to it, mode 1 only scrolls, and any other mode removes the bean after a delete
 * and refreshes the list, the timeline and the empty state.
 */
package com.tuya.smart.android.demo.camera

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.R
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class PlaybackUpdateRunnable(val activity: CameraPlaybackActivity, val bean: TimePieceBean, val mode: Int) : Runnable {
    override fun run() {
        with(activity) {
            when (mode) {
                0 -> {
                    timeAdapter?.updateSelection(bean)
                    // A null list or a missing bean gives -1, and -1 skips the scroll.
                    val position = (timePieces ?: emptyList()).indexOf(bean)
                    // Offsets the row by a third of the list height, so a 900 px list puts it 300
                    // px from the top.
                    if (position >= 0) (viewBinding.timePieceList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, viewBinding.timePieceList.height / 3)
                }
                1 -> {
                    val position = (timePieces ?: emptyList()).indexOf(bean)
                    if (position >= 0) viewBinding.timePieceList.scrollToPosition(position)
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    timePieces?.removeAll(PlaybackResultCallback(bean, 2) as (TimePieceBean) -> Boolean)
                    // Any selected piece is stopped and cleared, whether or not it was the one
                    // deleted.
                    selectedPiece?.let {
                        stopPlayback()
                        selectedPiece = null
                    }
                    updateTimelineClips()
                    timeAdapter?.notifyDataSetChanged()
                    setLoadingVisible(false)
                    // The empty view and the list are always shown opposite each other, and a null
                    // list shows the empty view.
                    viewBinding.emptyView.visibility = if (timePieces?.isNotEmpty() == true) View.GONE else View.VISIBLE
                    viewBinding.timePieceList.visibility = if (timePieces.isNullOrEmpty()) View.GONE else View.VISIBLE
                    ToastUtil.showToast(this, getString(R.string.ipc_playback_delete_success))
                }
            }
        }
    }
}
