/*
 * Draws group headers for a RecyclerView from the adapter's header ids. getItemOffsets reserves a
 * header's height above each group's first item, and onDrawOver paints headers into that room,
 * plus one pinned at the top. Both use isFirstOfGroup and header, which builds, binds, measures
 * and caches one holder per id.
 */
package com.sytanix.baseui.adapter.stickyheader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the [StickyHeaderAdapter]'s group headers: a header above the first item of each group,
 * and the top visible group's header pinned to the list's top until the next header pushes it up.
 */
class StickyHeaderDecoration(headerAdapter: StickyHeaderAdapter<out RecyclerView.ViewHolder>) :
    RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = headerAdapter as StickyHeaderAdapter<RecyclerView.ViewHolder>

    /**
     * One holder per header id, bound for the first position that asked for it; later positions
     * with that id reuse it without being bound again.
     */
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            outRect.top = header(parent, position).itemView.height
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Until the first visible child with a header has drawn the pinned copy, any such child
        // draws; after that only children that start a group do.
        var pinnedDrawn = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == StickyHeaderAdapter.NO_HEADER) continue
            if (!pinnedDrawn || isFirstOfGroup(position)) {
                val header = header(parent, position).itemView
                var top = child.top - header.height
                if (!pinnedDrawn) {
                    top = maxOf(0, top)
                    // The next group's first item pushes the pinned header up.
                    val next = parent.getChildAt(i + 1)
                    val nextPosition = next?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
                    if (nextPosition != RecyclerView.NO_POSITION && isFirstOfGroup(nextPosition)) {
                        // Example: header 40 px, pinned top 0, next group's first item at top 70,
                        // whose own header starts at 30. The top becomes min(0, 70 - 80) = -10, so
                        // the pinned header moves up as the next one nears.
                        top = minOf(top, next!!.top - 2 * header.height)
                    }
                    pinnedDrawn = true
                }
                c.save()
                c.translate(child.left.toFloat(), top.toFloat())
                header.draw(c)
                c.restore()
            }
        }
    }

    private fun isFirstOfGroup(position: Int): Boolean {
        val id = adapter.getHeaderId(position)
        // Example: ids A, A, B at positions 0 to 2 give true, false, true.
        return id != StickyHeaderAdapter.NO_HEADER && (position == 0 || adapter.getHeaderId(position - 1) != id)
    }

    private fun header(parent: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val id = adapter.getHeaderId(position)
        return headers.getOrPut(id) {
            val holder = adapter.onCreateHeaderViewHolder(parent)
            adapter.onBindHeaderViewHolder(holder, position)
            val view = holder.itemView
            // Width is the list's width less its padding and height is unbounded; layout at 0,0
            // then gives the header a size to draw at without it being attached.
            val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val lp = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.measure(
                ViewGroup.getChildMeasureSpec(width, parent.paddingLeft + parent.paddingRight, lp.width),
                ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, lp.height)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            holder
        }
    }
}
