package com.calverex.smart.activator.home.entrance.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ViewCompat

/**
 * The pairing entrance's sticky area: a vertical layout whose first child (the auto scan area)
 * scrolls away while the list below it is scrolled up, and comes back when the list is pulled
 * down at its top. When a scroll ends the area settles fully shown or fully hidden.
 */
class HikScrollParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), NestedScrollingParent {

    interface OnViewStatusListener {
        /** The top view became fully shown (true) or fully hidden (false). */
        fun onVisiableChanged(isVisiable: Boolean)

        fun onScrollStatusChanged(isScrolling: Boolean)
    }

    private var listener: OnViewStatusListener? = null
    private var topVisible = true
    private var animator: ValueAnimator? = null

    init {
        orientation = VERTICAL
    }

    fun setOnViewStatusListener(listener: OnViewStatusListener?) {
        this.listener = listener
    }

    private val topHeight: Int
        get() = if (childCount > 0 && getChildAt(0).visibility != View.GONE) getChildAt(0).measuredHeight else 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The list below gets the whole height, so that it fills the screen once the top is hidden.
        if (childCount > 1) {
            val content = getChildAt(1)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            setMeasuredDimension(measuredWidth, topHeight + content.measuredHeight)
        }
    }

    /** Shows (true) or hides (false) the top view, animated. */
    fun setTopViewVisable(visible: Boolean) {
        settleTo(if (visible) 0 else topHeight)
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y.coerceIn(0, topHeight))
        // The state changes only at the two ends, so a partly scrolled top keeps the last one.
        val visible = when (scrollY) {
            0 -> true
            topHeight -> false
            else -> topVisible
        }
        if (visible != topVisible) {
            topVisible = visible
            listener?.onVisiableChanged(visible)
        }
    }

    private fun settleTo(target: Int) {
        animator?.cancel()
        if (target == scrollY) {
            scrollTo(0, target)
            return
        }
        animator = ValueAnimator.ofInt(scrollY, target).apply {
            duration = 200
            addUpdateListener { handleAnimationUpdate(this@HikScrollParentView, it) }
            start()
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean =
        axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        animator?.cancel()
        listener?.onScrollStatusChanged(true)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Scrolling up hides the top first; pulling down shows it once the list is at its top.
        val hide = dy > 0 && scrollY < topHeight
        val show = dy < 0 && scrollY > 0 && !target.canScrollVertically(-1)
        if (hide || show) {
            val before = scrollY
            scrollBy(0, dy)
            consumed[1] = scrollY - before
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {}

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean = false

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean = false

    override fun onStopNestedScroll(child: View) {
        listener?.onScrollStatusChanged(false)
        if (scrollY in 1 until topHeight) {
            settleTo(if (scrollY < topHeight / 2) 0 else topHeight)
        }
    }

    override fun getNestedScrollAxes(): Int = ViewCompat.SCROLL_AXIS_VERTICAL

    companion object {
        @JvmStatic
        fun handleAnimationUpdate(view: HikScrollParentView, animation: ValueAnimator) {
            view.scrollTo(0, animation.animatedValue as Int)
        }
    }
}
