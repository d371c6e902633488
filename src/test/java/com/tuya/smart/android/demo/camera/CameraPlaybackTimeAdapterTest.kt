/*
 * Tests CameraPlaybackTimeAdapter with two time pieces bound to hand-made view holders. A row
 * click selects the row before calling onClick, and the download button calls onDownload for its
 * own row. A rebind draws a stroke only on the selected card, and an unlisted piece clears the
 * selection. It also checks that TimePieceBean sorts by start time.
 */
package com.tuya.smart.android.demo.camera

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.sytanix.R
import com.tuya.smart.android.demo.camera.adapter.CameraPlaybackTimeAdapter
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraPlaybackTimeAdapterTest {
    @Test
    fun tappingARowSelectsItAndTheButtonAsksForItsDownload() {
        // Only start and end time matter here. first runs from 100 to 160, so its row shows 160 -
        // 100 = 60s.
        val first = TimePieceBean(100, 160, 0, 0)
        val second = TimePieceBean(300, 330, 0, 0)
        val adapter = CameraPlaybackTimeAdapter(arrayListOf(first, second))
        val events = mutableListOf<String>()
        adapter.listener = object : CameraPlaybackTimeAdapter.OnTimeItemListener {
            override fun onClick(timePieceBean: TimePieceBean) {
                // The row is already highlighted when the listener runs.
                events.add("play ${timePieceBean.startTime} selected=${adapter.selectedPosition}")
            }

            override fun onDownload(timePieceBean: TimePieceBean) {
                events.add("download ${timePieceBean.startTime}")
            }
        }
        // The parent is themed with AppTheme so the item layout, a MaterialCardView, can be
        // inflated.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holders = (0..1).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals("60s", holders[0].itemView.findViewById<TextView>(R.id.timeDuration).text.toString())

        // Clicking row 1 and then row 0's download button gives play 300 with selected=1, then
        // download 100. Downloading does not move the selection, as the strokes checked below
        // show.
        holders[1].itemView.performClick()
        holders[0].itemView.findViewById<View>(R.id.downloadButton).performClick()
        assertEquals(listOf("play 300 selected=1", "download 100"), events)

        // Rebinding both rows is what applies the current selection to the cards' strokes.
        adapter.onBindViewHolder(holders[1], 1)
        adapter.onBindViewHolder(holders[0], 0)
        assertTrue((holders[1].itemView as MaterialCardView).strokeWidth > 0)
        assertEquals(0, (holders[0].itemView as MaterialCardView).strokeWidth)
        // A piece that is not listed clears the selection.
        adapter.updateSelection(TimePieceBean(999, 1000, 0, 0))
        assertEquals(RecyclerView.NO_POSITION, adapter.selectedPosition)
    }

    @Test
    fun timePiecesSortByTheirStartTime() {
        val early = TimePieceBean(100, 160, 0, 0)
        val late = TimePieceBean(300, 330, 0, 0)
        assertEquals(listOf(early, late), listOf(late, early).sorted())
    }
}
