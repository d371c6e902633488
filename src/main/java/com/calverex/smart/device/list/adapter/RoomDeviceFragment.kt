/*
 * One room page of the device list. onCreateView builds a RecyclerView whose adapter takes its
 * delegates from the style provider. onViewCreated then adds the scroll listener, builds a
 * SnapObserver on the view's lifecycle and registers it on the adapter, applies the layout and
 * hands over the items held so far. Items and style are always stored but reach the list only
 * while a view exists, since rv is null outside the view's lifetime.
 */
package com.calverex.smart.device.list.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider

/**
 * One room's page of the device list: its items in a list, two to a row in grid style. The room
 * adapter hands it its rows, scroll listener and items; a page the pager makes again after a
 * restore gets them on the next update.
 */
class RoomDeviceFragment : Fragment() {

    var rv: RecyclerView? = null
        private set

    internal var styleProvider: IDeviceListStyleProvider? = null
    internal var scrollListener: RecyclerView.OnScrollListener? = null
    internal var scroller: IScroller? = null

    private var items: List<IHomeUIItem> = emptyList()
    private var gridStyle = false
    private var snapObserver: SnapObserver? = null

    /**
     * Gives -1 when the page was built without arguments or without the key; newInstance is what
     * stores it.
     */
    val roomId: Long
        get() = arguments?.getLong(KEY_ROOM_ID, -1L) ?: -1L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val list = RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // styleProvider is read here, so the room adapter must set it before the pager creates
            // the view, as attach does in createFragment.
            adapter = RoomItemsAdapter(inflater.context, styleProvider)
        }
        rv = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = rv ?: return
        scrollListener?.let { list.addOnScrollListener(it) }
        scroller?.let {
            // The observer exists only when a scroller was given; it is prepared before it is
            // registered as the adapter's data observer.
            snapObserver = SnapObserver(viewLifecycleOwner, it).apply {
                prepare()
                list.adapter?.registerAdapterDataObserver(this)
            }
        }
        // The layout manager is set before the items so the first layout already uses the chosen
        // style.
        applyStyle(list)
        (list.adapter as BaseDeviceAdapter).items = items
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rv = null
        snapObserver = null
    }

    /** Shows these items; new rows at the top bring the list back to its top. */
    fun setItems(list: List<IHomeUIItem>) {
        // Stored first, so a page without a view yet still shows these items once onViewCreated
        // runs.
        items = list
        val adapter = rv?.adapter as? BaseDeviceAdapter ?: return
        // The snap observer listens only around this one assignment, so data changes coming from
        // anywhere else do not trigger it.
        snapObserver?.startListen(false)
        adapter.items = list
        snapObserver?.stopListen()
    }

    fun setGridStyle(grid: Boolean) {
        gridStyle = grid
        rv?.let { applyStyle(it) }
    }

    fun scrollToTop() {
        rv?.scrollToPosition(0)
    }

    private fun applyStyle(list: RecyclerView) {
        list.layoutManager = if (gridStyle) {
            // Two columns in grid style; a new manager is built on each call.
            GridLayoutManager(list.context, 2)
        } else {
            LinearLayoutManager(list.context)
        }
    }

    private class RoomItemsAdapter(
        context: Context,
        private val styleProvider: IDeviceListStyleProvider?
    ) : BaseDeviceAdapter(context) {
        override fun provideDelegates(context: Context): List<BaseDelegate>? =
            styleProvider?.provideDelegates(context)
    }

    companion object {
        private const val KEY_ROOM_ID = "roomId"

        fun newInstance(roomId: Long) = RoomDeviceFragment().apply {
            arguments = Bundle().apply { putLong(KEY_ROOM_ID, roomId) }
        }
    }
}
