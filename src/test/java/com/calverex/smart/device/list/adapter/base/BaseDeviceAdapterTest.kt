/*
 * Tests how BaseDeviceAdapter routes items to delegates, and how HomeUiDifferCallback compares
 * items. Card implements Diff, so the callback can ask it about identity, equal content and a
 * change payload; Tip has neither a delegate nor Diff. The adapter gets its delegates from
 * provideDelegates and picks one per item by the data type it provides. Items with no enabled
 * delegate get one shared view type, whose view has zero height. onCurrentListChanged counts how
 * often the list is replaced.
 */
package com.calverex.smart.device.list.adapter.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.device.list.api.bean.Diff
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseDeviceAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The same object means the same id, and the same content means the same id and title; diff
     * returns the other card's title when the titles differ, else null.
     */
    class Card(val id: String, val title: String) : IHomeUIItem, Diff {
        override fun diff(other: Any?) = if (other is Card && other.title != title) other.title else null
        override fun hasSameContent(other: Any?) = other is Card && other.id == id && other.title == title
        override fun isSameObject(other: Any?) = other is Card && other.id == id
    }

    /**
     * An item type that no delegate claims and that has no Diff.
     */
    class Tip : IHomeUIItem

    /**
     * Claims Card items and records each bound title; on is what isEnabled returns.
     */
    class CardDelegate(context: Context, private val on: Boolean) : BaseDelegate(context) {
        val bound = mutableListOf<String>()
        override fun isEnabled() = on
        override fun provideDataType() = Card::class.java
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(
            items: List<IHomeUIItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>
        ) {
            bound += (items[position] as Card).title
        }
    }

    /**
     * Counts onCurrentListChanged calls, to show how many times setItems replaced the list.
     */
    class Adapter(context: Context, private val delegate: CardDelegate) : BaseDeviceAdapter(context) {
        var changes = 0
        override fun provideDelegates(context: Context) = listOf<BaseDelegate>(delegate)
        override fun onCurrentListChanged(previousList: List<IHomeUIItem>, currentList: List<IHomeUIItem>) {
            changes++
        }
    }

    @Test
    fun delegatesComeInOnTheFirstItemsAndBindTheirType() {
        val delegate = CardDelegate(context, true)
        val adapter = Adapter(context, delegate)
        adapter.setItems(listOf(Card("dev-1", "Lamp"), Tip(), Card("dev-2", "Plug")))
        assertEquals(3, adapter.itemCount)
        // One setItems call gives exactly one list change.
        assertEquals(1, adapter.changes)
        val parent = FrameLayout(context)
        for (i in 0 until 3) {
            // Creates each row with its position's view type and binds it, the way a RecyclerView
            // would.
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
        }
        // Only the cards reach the delegate, in list order; the tip at position 1 is bound
        // elsewhere.
        assertEquals(listOf("Lamp", "Plug"), delegate.bound)
        // The tip has no delegate: an empty row of no height.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1))
        assertEquals(0, adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).itemView.layoutParams.height)
    }

    @Test
    fun aDisabledDelegateLeavesItsItemsToTheEmptyRow() {
        val adapter = Adapter(context, CardDelegate(context, false))
        adapter.setItems(listOf(Card("dev-1", "Lamp"), Tip()))
        // With the delegate off, the card falls to the same empty view type as the tip.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1))
    }

    @Test
    fun itemsDiffByIdThenContent() {
        val callback = HomeUiDifferCallback()
        val lamp = Card("dev-1", "Lamp")
        val renamed = Card("dev-1", "Desk lamp")
        assertTrue(callback.areItemsTheSame(lamp, renamed))
        assertFalse(callback.areContentsTheSame(lamp, renamed))
        // The payload is what Card.diff returns: the new title.
        assertEquals("Desk lamp", callback.getChangePayload(lamp, renamed))
        assertFalse(callback.areItemsTheSame(lamp, Card("dev-2", "Lamp")))
        val tip = Tip()
        // A Tip matches itself but not a second Tip.
        assertTrue(callback.areItemsTheSame(tip, tip))
        assertFalse(callback.areItemsTheSame(tip, Tip()))
    }
}
