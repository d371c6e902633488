/*
 * Hosts one pulled view laid out just above its own top edge, and reveals it as the user drags
 * down by moving this view's scroll position into negative Y. Touch events arrive through
 * AddOnRootView. onDispatchTouchEventDelegated watches every event and starts a drag once a
 * downward move passes the touch slop. From then on it feeds events to onTouchEventDelegated,
 * which scrolls and tracks the open state. On release an OverScroller springs to the open or
 * closed rest position, computeScroll steps it, and each scroll change reports a 0–1 progress to
 * the PullStateListener.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.annotation.FloatRange
import com.calverex.smart.panel.common.api.addon.AddOnRootView
import com.calverex.smart.uispecs.component.dialog.style.dp

class PullDownView : ViewGroup, AddOnRootView.TouchReceiver {
    companion object {
        private const val TAG = "PullDownView"
    }

    private var pullListener: PullStateListener? = null

    private lateinit var scroller: OverScroller
    private var overPullDistance = 25.dp() // 超出第一个子元素的距离
    private var touchSlop: Int = 0 // 触发滚动的最小距离
    private var maxPullDownDistance: Int = 0 // 从屏幕顶部到看到第一个子元素最大的滚动距离
    private var suppressed: Boolean = false // 控制下拉页面组件是否显示,但不影响嵌入的页面
    private var isDragging: Boolean = false
    private var openProgress = 0F // 记录当前打开进度0-1
    private var opened = false // 记录当前状态是打开还是关闭

    private var lastDownTime = 0L // 记录上次ACTION_DOWN的时间
    private var mLastMotionX = 0
    private var mLastMotionY = 0
    /**
     * -1 means no pointer is tracked, and move events are then ignored.
     */
    private var mActivePointerId = -1
    /**
     * Reused buffer for getLocationInWindow results.
     */
    private var tmpLocation: IntArray = intArrayOf(0, 0)

    private var pulledView: View? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Only a downward finger move larger than the slop starts a drag. x is ignored, so sideways or
     * upward moves never begin a pull.
     */
    private fun detectScrollStart(currentX: Int, currentY: Int, lastX: Int, lastY: Int): Boolean {
        return currentY - lastY > touchSlop
    }

    private fun onOpenStateChanged(opened: Boolean) {
        pullListener?.onOpenStateChanged(opened)
    }

    private fun changeOpenState(opened: Boolean) {
        if (this.opened != opened) {
            this.opened = opened
            onOpenStateChanged(opened)
        }
    }

    private fun reportProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        // Equal values are dropped, so the listener hears only real changes.
        if (openProgress == progress) {
            return
        }
        openProgress = progress
        pullListener?.onOpenProgress(progress)
    }

    /**
     * Walks up the parent chain to the nearest AddOnRootView, or returns null if no ancestor is
     * one.
     */
    private fun findTouchDelegate(): AddOnRootView? {
        var parent = parent
        while (parent != null) {
            if (parent is AddOnRootView) {
                return parent
            } else {
                parent = parent.parent
            }
        }
        return null
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        scroller = OverScroller(context, DecelerateInterpolator())
        val viewConfig = ViewConfiguration.get(context)
        touchSlop = viewConfig.scaledTouchSlop
    }

    /**
     * Only the first child is measured, inside the padding, with its own width rule but always a
     * wrap-content height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val child = getChildAt(0) ?: return
        val lp = child.layoutParams
        val widthMeasure = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width)
        val heightMeasure = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, LayoutParams.WRAP_CONTENT)
        child.measure(widthMeasure, heightMeasure)
    }

    /**
     * Centers the child horizontally with its bottom at paddingTop, so at scrollY 0 it sits
     * entirely above the visible area. Its height becomes the maximum pull distance, which stays 0
     * until the first layout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0) ?: return
        val left = (width - child.measuredWidth) / 2
        val bottom = paddingTop
        child.layout(left, bottom - child.measuredHeight, left + child.measuredWidth, bottom)
        maxPullDownDistance = child.measuredHeight
    }

    /**
     * Without an AddOnRootView ancestor no delegated touches arrive and the view cannot be pulled.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findTouchDelegate()?.setTouchReceiver(this)
    }

    /**
     * Each animation frame moves by the scroller's delta through safeScrollBy, so the animated
     * position stays within the pull bounds. Frames keep being posted until the scroller finishes.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val oldX = scrollX
            val oldY = scrollY
            val x = scroller.currX
            val y = scroller.currY
            if (oldX != x || oldY != y) {
                safeScrollBy(y - oldY)
                onScrollChanged(scrollX, scrollY, oldX, oldY)
            }
            postInvalidateOnAnimation()
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        scrollTo(scrollX, scrollY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Example: with a 300 px child and overPullDistance of 75 px the divisor is -225, so
        // scrollY -112 gives about 0.5 and anything at or below -225 gives 1.
        reportProgress((scrollY.toFloat() / (overPullDistance - maxPullDownDistance)).coerceIn(0F, 1F))
    }


    /**
     * Never intercepts; drags are started from onDispatchTouchEventDelegated instead.
     */
    override fun onInterceptTouchEventDelegated(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEventDelegated(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch freezes any running spring-back at its current position.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                mLastMotionX = event.x.toInt()
                mLastMotionY = event.y.toInt()
                mActivePointerId = event.getPointerId(0)
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(mActivePointerId)
                // The tracked pointer is gone, so the event is consumed without scrolling.
                if (pointerIndex == -1) {
                    return true
                }
                val x = event.getX(pointerIndex).toInt()
                val y = event.getY(pointerIndex).toInt()
                val dx = mLastMotionX - x
                var dy = mLastMotionY - y
                if (!isDragging && detectScrollStart(x, y, mLastMotionX, mLastMotionY)) {
                    isDragging = true
                    pullListener?.onPullStart()
                    // Removes the slop from the first step so the content does not jump. For
                    // example, last y 100, new y 130 and slop 16 give dy -30, trimmed to -14.
                    if (dy > 0) {
                        dy -= touchSlop
                    } else {
                        dy += touchSlop
                    }
                }
                if (isDragging) {
                    mLastMotionX = x
                    mLastMotionY = y
                    safeScrollBy(dy)
                    // Open means pulled past the open rest position (-225 in the example above);
                    // moving back above it closes again.
                    changeOpenState(scrollY < overPullDistance - maxPullDownDistance)
                }
                true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    val target = if (opened) {
                        overPullDistance - maxPullDownDistance
                    } else {
                        0
                    }
                    // Equal min and max force the scroll to the target. springBack returns false
                    // when the scroll is already there, so no frame is posted.
                    if (scroller.springBack(scrollX, scrollY, scrollX, scrollX, target, target)) {
                        postInvalidateOnAnimation()
                    }
                    mActivePointerId = -1
                    isDragging = false
                    pullListener?.onPullEnd()
                }
                true
            }

            else -> true
        }
    }

    override fun onDispatchTouchEventDelegated(ev: MotionEvent) {
        pulledView ?: return
        if (isDragging) {
            // Suppression during a drag springs the panel closed and ends the drag without
            // forwarding the event.
            if (suppressed) {
                // 如果页面冲突，则吞并所有事件，收起组件
                endDrag()
                changeOpenState(false)
                isDragging = false
                return
            }
            // Once dragging, every event goes to onTouchEventDelegated, which does the scrolling.
            onTouchEventDelegated(ev)
            return
        }

        if (suppressed) {
            return
        }

        // reset opened
        val actionMasked = ev.action and MotionEvent.ACTION_MASK
        if (opened && actionMasked == MotionEvent.ACTION_DOWN) {
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            // The window positions of both views give the pulled view's box relative to this view,
            // including the current scroll. A down touch outside that box closes the panel with
            // animation and is not tracked.
            pulledView!!.getLocationInWindow(tmpLocation)
            val pulledViewX = tmpLocation[0]
            val pulledViewY = tmpLocation[1]
            getLocationInWindow(tmpLocation)
            val pullDownX = tmpLocation[0]
            val pullDownY = tmpLocation[1]
            val relativePulledViewX = pulledViewX - pullDownX
            val relativePulledViewY = pulledViewY - pullDownY
            if (x < relativePulledViewX || x > relativePulledViewX + pulledView!!.width ||
                y < relativePulledViewY || y > relativePulledViewY + pulledView!!.height
            ) {
                // 当点击在可拉取View范围之外则收起
                dismiss(false)
                return
            }
        }

        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastDownTime = ev.downTime
                mLastMotionX = ev.x.toInt()
                mLastMotionY = ev.y.toInt()
                mActivePointerId = ev.getPointerId(0)
                // Refreshes the scroller first so isFinished is current. Catching a spring-back
                // that is still running starts a drag at once.
                scroller.computeScrollOffset()
                if (!isDragging) {
                    if (!scroller.isFinished) {
                        scroller.abortAnimation()
                        isDragging = true
                        pullListener?.onPullStart()
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (mActivePointerId == -1) {
                    return
                }

                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex == -1) {
                    return
                }

                val x = ev.getX(pointerIndex).toInt()
                val y = ev.getY(pointerIndex).toInt()
                if (!isDragging && detectScrollStart(x, y, mLastMotionX, mLastMotionY)) {
                    isDragging = true
                    // The point where the slop was passed becomes the baseline, so later moves
                    // scroll from here.
                    mLastMotionX = x
                    mLastMotionY = y
                    pullListener?.onPullStart()
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    endDrag()
                    isDragging = false
                }
                // Clearing the pointer makes later moves ignored until the next down.
                mActivePointerId = -1
            }

            else -> {}
        }
    }

    // 将滚动位置限制在[-maxPullDownDistance, 0]内，触及边界时返回true
    private fun safeScrollBy(dy: Int): Boolean {
        // Example: scrollY -280 and dy -40 give -320, which is clamped to -300 for a 300 px child.
        val targetY = scrollY + dy
        if (targetY > 0) {
            scrollTo(scrollX, 0)
            return true
        } else if (targetY >= -maxPullDownDistance) {
            scrollTo(scrollX, targetY)
            return false
        } else {
            scrollTo(scrollX, -maxPullDownDistance)
            return true
        }
    }

    private fun endDrag() {
        // Always springs to the closed position 0, whatever the open state.
        scroller.springBack(scrollX, scrollY, scrollX, scrollX, 0, 0)
        postInvalidateOnAnimation()
        pullListener?.onPullEnd()
    }

    private fun reset() {
        dismiss(true)
    }

    fun setPullListener(listener: PullStateListener?) {
        pullListener = listener
    }

    fun setPulledView(pulledView: View?) {
        // Setting the current child again does nothing. Replacing it removes the old child and
        // snaps closed before the new one is added; null only clears it.
        if (childCount != 0) {
            if (getChildAt(0) == pulledView) {
                return
            }

            removeAllViews()

            reset()
        }
        if (pulledView != null) {
            addView(pulledView)
        }
        this.pulledView = pulledView
    }

    /**
     * Immediate jumps to scrollY 0 without animation; otherwise it springs there. Either way the
     * view is marked closed and any drag or tracked pointer is dropped.
     */
    fun dismiss(immediate: Boolean) {
        if (!immediate) {
            scroller.springBack(scrollX, scrollY, scrollX, scrollX, 0, 0)
            postInvalidateOnAnimation()
        } else {
            scrollTo(scrollX, 0)
        }
        if (opened) {
            changeOpenState(false)
        }
        mActivePointerId = -1
        isDragging = false
    }

    /**
     * Takes effect on the next dispatched event. During a drag it closes the panel; otherwise all
     * events are ignored until it is cleared.
     */
    fun suppressPulling(suppressed: Boolean) {
        this.suppressed = suppressed
    }

    /**
     * During a pull, onPullStart comes first, then onOpenProgress and onOpenStateChanged follow
     * scroll changes, and onPullEnd comes on release or on suppression.
     */
    interface PullStateListener {
        /**
         * 开始拖动回调
         */
        fun onPullStart()

        /**
         * 结束拖动回调
         */
        fun onPullEnd()

        /**
         * 当前open进度
         */
        fun onOpenProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float)

        /**
         * 当前打开状态
         */
        fun onOpenStateChanged(opened: Boolean)
    }
}
