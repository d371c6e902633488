package com.calverex.smart.index.select

import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.index.select.adapter.IndexSelectedListAdapter
import com.calverex.smart.index.select.api.IThingIndexSelectModel
import com.calverex.smart.index.select.api.IThingOptionEntity
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IndexSelectedListAdapterTest {
    @Test
    fun bindsOptionAndClickPicksIt() {
        val option = LocatedAreaOptionEntity("Berlin", "DE", "B", "49")
        val adapter = IndexSelectedListAdapter(RuntimeEnvironment.getApplication(), mutableListOf<IThingOptionEntity>(option))
        var picked: IThingOptionEntity? = null
        adapter.setThingIndexSelectModel(object : IThingIndexSelectModel {
            override fun locate() {}
            override fun dismissAndPick(position: Int, o: IThingOptionEntity) { picked = o }
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Berlin", holder.itemView.findViewById<TextView>(R.id.is_list_item_name).text.toString())
        holder.itemView.performClick()
        assertSame(option, picked)
    }
}
