/*
 * Checks that ItemViewControllerHandler keeps the first controller registered for a view type. It
 * also checks that SpaceLayoutAdapter creates rows through that controller, while another type
 * gets a DefaultViewHolder.
 */
package com.calverex.smart.space.container.adapter

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.controller.NoneItemViewController
import com.calverex.smart.space.container.controller.NoneViewHolder
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpaceLayoutAdapterTest {

    @Test
    fun rowsAreDrawnByTheControllerRegisteredForTheirTypeAndOtherTypesGetAnEmptyRow() {
        val first = NoneItemViewController()
        val handler = ItemViewControllerHandler().apply {
            add(first.itemViewType, first)
            // A second controller for the same type is ignored, so get still returns the first.
            add(first.itemViewType, NoneItemViewController())
        }
        assertSame(first, handler.get(first.itemViewType))

        val adapter = SpaceLayoutAdapter(null, handler, null)
        // With no earlier list, submitList applies this one at once, so itemCount is already 1
        // without waiting for a background diff.
        adapter.submitList(listOf(NoneSpaceLayoutUIModel()))
        assertEquals(1, adapter.itemCount)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val type = adapter.getItemViewType(0)
        assertTrue(adapter.onCreateViewHolder(parent, type) is NoneViewHolder)
        // This type gets the fallback DefaultViewHolder rather than a holder from a registered
        // controller.
        assertTrue(adapter.onCreateViewHolder(parent, 4386) is DefaultViewHolder)
    }
}
