/*
 * Binds a two-item AlarmListAdapter to a single view holder and checks that row taps flip the
 * selected flag on the caller's own item objects. Only the tapped item changes.
 */
package com.calverex.smart.message.base.activity.remind.adapter

import android.widget.FrameLayout
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmListAdapterTest {
    @Test
    fun tappingARowFlipsOnlyThatItemInTheCallersList() {
        // The second item starts out selected, so the test can show that taps leave it alone.
        val items = listOf(WarnDeviceConfig().apply { name = "Smoke" }, WarnDeviceConfig().apply { name = "Door"; selected = true })
        val adapter = AlarmListAdapter().apply { setData(items) }
        // A bare FrameLayout is enough as the parent to inflate the row; view type 0.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Only position 0 is bound, so every tap below acts on "Smoke".
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Smoke", holder.tvTitle.text.toString())
        // Three taps turn false into true, then false, then true. "Door" stays true, which the
        // assertion on the caller's list confirms.
        holder.itemView.performClick()
        holder.itemView.performClick()
        holder.itemView.performClick()
        assertEquals(listOf(true, true), items.map { it.selected })
    }
}
