/*
 * Gives this scroll container first claim on vertical drags that start inside a nested
 * RecyclerView. In the pre-scroll phase it scrolls itself as far as it can in the drag direction,
 * and only the remainder reaches the list. Control flows from the child's pre-scroll into
 * onNestedPreScroll, which branches on the target type. Anything this view does not consume is
 * passed up to its own nested-scrolling parent. Every other nested-scrolling callback logs its
 * arguments through L and then defers to NestedScrollView, so the start, accept, scroll and stop
 * phases keep the base behaviour, and the class holds no state beyond the base scroll position.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

class CustomNestedScrollView : NestedScrollView {

    /**
     * The three constructors mirror the base ones so the view can be built from code, inflated
     * from XML, or inflated with a default style attribute.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * While this view can still scroll in the direction of the gesture, it consumes
     * the vertical scroll before the RecyclerView does.
     */
    private fun handleRecyclerViewScroll(target: RecyclerView, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // canScrollVertically(-1) is true while the view is not at its top, and
        // canScrollVertically(1) while it has not reached its bottom; these flags decide whether
        // the drag is taken here or left to the list.
        val scrollingUp = canScrollVertically(-1) // pull down
        val scrollingDown = canScrollVertically(1) // push up

        if (dy > 0 && scrollingDown) { // User pushes up and ScrollView can continue to scroll down
            // A positive dy is capped at the base class's maxScrollAmount, so one pre-scroll event
            // never moves this view further than that limit.
            val consumeY = minOf(dy, maxScrollAmount)
            val oldScrollY = scrollY
            scrollBy(0, consumeY)
            // consumed[1] reports the distance actually moved rather than the distance requested,
            // because scrollBy stops at the scroll range. For example, dy=120 with 50 px left
            // before the bottom moves 50 and sets consumed[1]=50, so the RecyclerView scrolls the
            // remaining 70; consumed[0] is left untouched.
            consumed[1] = scrollY - oldScrollY
            L.d(TAG, "pushing up")
        } else if (dy < 0 && scrollingUp) { // User pulls down and ScrollView can continue to scroll up
            // This mirrors the downward case: maxOf with the negated cap limits an upward step, so
            // dy=-300 with a maxScrollAmount of 200 requests -200.
            val consumeY = maxOf(dy, -maxScrollAmount)
            val oldScrollY = scrollY
            scrollBy(0, consumeY)
            consumed[1] = scrollY - oldScrollY
            L.d(TAG, "pulling down")
        } else {
            // Do not process, let RecyclerView scroll.
            dispatchNestedPreScroll(dx, dy, consumed, null, type)
        }
    }

    /**
     * Only RecyclerView targets get the take-first handling, and type is passed through unchanged
     * so that the dispatch to the parent belongs to the same touch or non-touch phase.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        L.d(TAG, "onNestedPreScroll, target: ${target.javaClass.name}, dx=$dx, dy=$dy, consumed=$consumed, type=$type")
        if (target is RecyclerView) {
            handleRecyclerViewScroll(target, dx, dy, consumed, type)
        } else {
            // If it is not RecyclerView, hand the scroll on to the nested scrolling parent.
            dispatchNestedPreScroll(dx, dy, consumed, null, type)
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        L.w(
            TAG,
            StringBuilder().run {
                append("onNestedScroll, target: ")
                append(target.javaClass.name)
                append(", dxConsumed: ")
                append(dxConsumed)
                append(", dyConsumed: ")
                append(dyConsumed)
                append(", dxUnconsumed: ")
                append(dxUnconsumed)
                append(", dyUnconsumed: ")
                append(dyUnconsumed)
                append(", type: ")
                append(type)
                append(", consumed: ")
                append(consumed)
                toString()
            },
        )
        // This overload carries the consumed array into super, so the base class can record its
        // own post-scroll consumption there.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        L.i(
            TAG,
            StringBuilder().run {
                append("onNestedScroll, target: ")
                append(target.javaClass.name)
                append(", dxConsumed: ")
                append(dxConsumed)
                append(", dyConsumed: ")
                append(dyConsumed)
                append(", dxUnconsumed: ")
                append(dxUnconsumed)
                append(", dyUnconsumed: ")
                append(dyUnconsumed)
                append(", type: ")
                append(type)
                toString()
            },
        )
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        L.i(
            TAG,
            StringBuilder().run {
                append("onNestedScrollAccepted, child: ")
                append(child.javaClass.name)
                append(", target: ")
                append(target.javaClass.name)
                append(", axes: ")
                append(axes)
                append(", type: ")
                append(type)
                toString()
            },
        )
        super.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        L.i(
            TAG,
            StringBuilder().run {
                append("onNestedScrollAccepted, child: ")
                append(child.javaClass.name)
                append(", target: ")
                append(target.javaClass.name)
                append(", axes: ")
                append(axes)
                toString()
            },
        )
        // The untyped accept is routed through this class's typed overload with type 0 instead of
        // super, so the event is logged a second time before it reaches the base class.
        onNestedScrollAccepted(child, target, axes, 0)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        L.i(
            TAG,
            StringBuilder().run {
                append("onStartNestedScroll, child: ")
                append(child.javaClass.name)
                append(", target: ")
                append(target.javaClass.name)
                append(", axes: ")
                append(axes)
                append(", type: ")
                append(type)
                toString()
            },
        )
        // The base decision is returned unchanged, so whether nested scrolling starts is decided
        // entirely by NestedScrollView.
        return super.onStartNestedScroll(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        L.i(
            TAG,
            StringBuilder().run {
                append("onStartNestedScroll, child: ")
                append(child.javaClass.name)
                append(", target: ")
                append(target.javaClass.name)
                append(", axes: ")
                append(axes)
                toString()
            },
        )
        return super.onStartNestedScroll(child, target, axes)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        L.w(
            TAG,
            StringBuilder().run {
                append("onStopNestedScroll, target: ")
                append(target.javaClass.name)
                append(", type: ")
                append(type)
                toString()
            },
        )
        super.onStopNestedScroll(target, type)
    }

    override fun onStopNestedScroll(target: View) {
        L.d(TAG, StringBuilder().run {
            append("onStopNestedScroll, target: ")
            append(target.javaClass.name)
            toString()
        })
        super.onStopNestedScroll(target)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        L.d(
            TAG,
            StringBuilder().run {
                append("onNestedPreScroll, target: ")
                append(target.javaClass.name)
                append(", dx=")
                append(dx)
                append(", dy=")
                append(dy)
                append(", consumed=")
                append(consumed)
                toString()
            },
        )
        // This overload logs and defers to super without the RecyclerView check that the typed
        // overload performs.
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
    ) {
        L.i(
            TAG,
            StringBuilder().run {
                append("onNestedScroll, target: ")
                append(target.javaClass.name)
                append(", dxConsumed: ")
                append(dxConsumed)
                append(", dyConsumed: ")
                append(dyConsumed)
                append(", dxUnconsumed: ")
                append(dxUnconsumed)
                append(", dyUnconsumed: ")
                append(dyUnconsumed)
                toString()
            },
        )
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
    }

    companion object {
        private const val TAG = "CustomNestedScrollView"
    }
}
