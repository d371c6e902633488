/*
 * Checks BindRoomItemAdapter's single choice on two room beans, with Kitchen chosen at the start.
 * bedroom() measures and lays out the RecyclerView at 1000 px square each time it is called, so
 * the second child row is bound, and it returns that row's tvTag view. A first click on Bedroom
 * moves the choice there alone; a second click leaves it chosen rather than clearing it.
 */
package com.calverex.smart.activator.search.result.ui.adapter

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindRoomItemAdapterTest {
    @Test
    fun tappingARoomChoosesItAloneAndTappingItAgainKeepsIt() {
        // The true on the first bean makes Kitchen chosen before any click.
        val rooms = listOf(
            RelationBean(ThingActivatorSubRelationBean(1, "Kitchen"), true),
            RelationBean(ThingActivatorSubRelationBean(2, "Bedroom")),
        )
        val app = RuntimeEnvironment.getApplication()
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            adapter = BindRoomItemAdapter(app, rooms)
        }
        // Lays out again and fetches the row's view on each call, instead of keeping a reference
        // taken before a click.
        fun bedroom(): TextView {
            val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            list.measure(size, size)
            list.layout(0, 0, 1000, 1000)
            return list.getChildAt(1).findViewById(R.id.tvTag)
        }
        assertEquals("Bedroom", bedroom().text.toString())

        bedroom().performClick()
        // Choosing Bedroom clears Kitchen, so at most one room is chosen.
        assertEquals(listOf(false, true), rooms.map { it.isChoose })
        bedroom().performClick()
        assertEquals(listOf(false, true), rooms.map { it.isChoose })
    }
}
