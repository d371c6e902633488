/*
 * Places items in pages as wide as the list's inner width, each page a grid of rows by columns.
 * offsetX is the only scroll state. onLayoutChildren clamps it and scrollHorizontallyBy moves it,
 * then both scrap every view and rebuild through fill. The scroll offset, extent and range report
 * offsetX, one page width and all the pages together, which lets PagingScrollHelper turn them into
 * page numbers.
 */
package com.calverex.smart.device_detail.adapter.horizontalPage

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out in horizontal pages of [rows] by [columns], filled row by row; a page is the
 * list's width.
 */
class HorizontalPageLayoutManager(private val rows: Int, private val columns: Int) : RecyclerView.LayoutManager() {

    private var offsetX = 0

    private val pageSize get() = rows * columns

    /**
     * Rounds up. With 8 items at 2 rows by 3 columns (6 per page), the count is (8 + 5) / 6 = 2
     * pages.
     */
    val pageCount: Int
        get() = if (itemCount == 0) 0 else (itemCount + pageSize - 1) / pageSize

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) {
            offsetX = 0
            return
        }
        // Pulls the offset back after the items or the size change, so a list that shrank does not
        // stay past its last page.
        offsetX = offsetX.coerceIn(0, maxOffset())
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns the distance actually moved, which is 0 at either end, so the list knows how
        // much of the scroll was used.
        val target = (offsetX + dx).coerceIn(0, maxOffset())
        val moved = target - offsetX
        offsetX = target
        detachAndScrapAttachedViews(recycler)
        fill(recycler)
        return moved
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the start of the item's page. The new offset is applied in the next layout
        // pass.
        offsetX = (position / pageSize) * pageWidth()
        requestLayout()
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int = offsetX

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int = pageWidth()

    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int = pageCount * pageWidth()

    private fun pageWidth() = width - paddingLeft - paddingRight

    private fun maxOffset() = ((pageCount - 1).coerceAtLeast(0)) * pageWidth()

    private fun fill(recycler: RecyclerView.Recycler) {
        val itemWidth = pageWidth() / columns
        for (i in 0 until itemCount) {
            val page = i / pageSize
            val row = (i % pageSize) / columns
            // Taking item 7 from the example above: page 1, row (7 % 6) / 3 = 0, column 7 % 3 = 1.
            // With a 300 px page, left is 300 + 100 - offsetX.
            val column = i % columns
            val left = paddingLeft + page * pageWidth() + column * itemWidth - offsetX
            if (left + itemWidth <= 0 || left >= width) continue
            val view = recycler.getViewForPosition(i)
            addView(view)
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(itemWidth, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
            val top = paddingTop + row * view.measuredHeight
            layoutDecorated(view, left, top, left + itemWidth, top + view.measuredHeight)
        }
    }

    override fun isAutoMeasureEnabled(): Boolean = true
}
