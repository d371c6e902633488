/*
 * Exercises ViewDPCContainer's overlay and provider bookkeeping on a container whose content
 * layout is a bare RecyclerView. The empty overlay stays visible until every provider that showed
 * it has hidden it. reloadContainer reloads each content provider except those passed in. Hidden
 * providers that are shown again go back to their own place in the ConcatAdapter. Overlay changes
 * are posted, so each check idles the main looper first.
 */
package com.calverex.smart.dpcore

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewDPCContainerTest {
    private class P : AbstractDPCProvider() {
        /**
         * Counts reloadProvider calls so the reload test can tell which providers were skipped.
         */
        var reloads = 0
        override fun getAdapter(): RecyclerView.Adapter<*> = Adapter.empty
        override fun reloadProvider() { reloads++ }
    }

    private class C : ViewDPCContainer() {
        override fun initContentLayout(): View = RecyclerView(mContext!!)
    }

    private val p1 = P()
    private val p2 = P()
    /**
     * Built again for each test, as JUnit makes a new instance per test method, so counts and
     * overlay state do not carry over.
     */
    private val container = C().apply {
        init(RuntimeEnvironment.getApplication(), DSLTemplate())
        mEmptyProvider = P()
        mContentProvider.add(p1)
        mContentProvider.add(p2)
        // The overlays change by View.post, which runs once the view is in a window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(getView())
    }

    /**
     * Idles the main looper so posted overlay changes have run before mEmptyView's visibility is
     * read.
     */
    private fun emptyVisibility(): Int {
        shadowOf(Looper.getMainLooper()).idle()
        return container.mEmptyView!!.visibility
    }

    @Test
    fun emptyOverlayStaysUntilEveryProviderHidesIt() {
        // Two providers show the overlay; hiding only one of them must leave it visible.
        container.showEmptyContainer(p1)
        container.showEmptyContainer(p2)
        container.hideEmptyContainer(p1)
        assertEquals(View.VISIBLE, emptyVisibility())
        container.hideEmptyContainer(p2)
        assertEquals(View.GONE, emptyVisibility())
    }

    @Test
    fun reloadSkipsTheGivenProvidersAndShowsContent() {
        // p2 is passed as the one to skip, so the counts come out as 1 for p1 and 0 for p2.
        container.reloadContainer(listOf(p2))
        assertEquals(1, p1.reloads)
        assertEquals(0, p2.reloads)
        assertEquals(View.VISIBLE, container.contentView!!.visibility)
    }

    /**
     * A provider with n blank rows, so each slot in the ConcatAdapter has its own item count.
     */
    private class Rows(n: Int) : AbstractDPCProvider() {
        private val rows = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = n
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        override fun getAdapter(): RecyclerView.Adapter<*> = rows
    }

    @Test
    fun twoHiddenContentProvidersEachComeBackInTheirOwnSlot() {
        val rows = listOf(Rows(1), Rows(2), Rows(3))
        val concat = ConcatAdapter()
        val list = object : ViewDPCContainer() {
            // The list is wired by hand: each content adapter goes into concat, concat into the
            // RecyclerView, and bindContentListToConcat ties the provider list to both.
            override fun initContentLayout(): View = RecyclerView(mContext!!).also {
                getContentAdapters(mContentProvider).forEach { a -> concat.addAdapter(a) }
                it.adapter = concat
                bindContentListToConcat(mContentProvider, it)
            }
        }.apply {
            init(RuntimeEnvironment.getApplication(), DSLTemplate())
            mContentProvider.addAll(rows)
            Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(getView())
        }

        // Hide 0 then 1 and show 0 then 1: each must return to its first place, not land behind
        // the adapter that stayed.
        list.hideProvider(rows[0])
        list.hideProvider(rows[1])
        list.showProvider(rows[0])
        list.showProvider(rows[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rows.map { it.getAdapter() }, concat.adapters)
        // 1 + 2 + 3 rows give 6 items once all three adapters are back.
        assertEquals(6, concat.itemCount)
    }
}
