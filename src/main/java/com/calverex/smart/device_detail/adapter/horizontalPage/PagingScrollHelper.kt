package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.RecyclerView

/**
 * Makes a list laid out in pages scroll a whole page at a time, and tells which page is shown.
 */
class PagingScrollHelper {

    fun interface onPageChangeListener {
        fun onPageChange(index: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var listener: onPageChangeListener? = null
    private var pageIndex = 0

    /** The pages the list holds; 0 before it is set up or laid out. */
    val pageCount: Int
        get() {
            val list = recyclerView ?: return 0
            val width = list.computeHorizontalScrollExtent()
            return if (width == 0) 0 else (list.computeHorizontalScrollRange() + width - 1) / width
        }

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(list: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val width = list.computeHorizontalScrollExtent()
                if (width == 0) return
                val offset = list.computeHorizontalScrollOffset()
                val page = (offset + width / 2) / width
                if (offset != page * width) {
                    list.smoothScrollBy(page * width - offset, 0)
                }
                if (page != pageIndex) {
                    pageIndex = page
                    listener?.onPageChange(page)
                }
            }
        })
    }

    fun setOnPageChangeListener(listener: onPageChangeListener) {
        this.listener = listener
    }

    /** Back to the first page. */
    fun reset() {
        pageIndex = 0
        recyclerView?.scrollToPosition(0)
    }
}
