/*
 * A FrameLayout that the user can drag around inside a RelativeLayout parent, moving it by
 * rewriting its leftMargin and topMargin and keeping it mSafeDisX/mSafeDisY away from the parent's
 * edges. onTouchEvent feeds every event to a GestureDetector, where a confirmed single tap fires
 * mOnClickListener. While isDrag is true, it also turns each move into a position increment for
 * handleMoveEvent, and turns up or cancel into handleUpEvent, which animates the view to the
 * nearer left or right side. onLayout watches the parent's size and re-clamps the top margin when
 * it changes. addDragFrame adds a full-size child whose touches are routed back into this drag
 * logic.
 */
package com.calverex.smart.camera.middleware.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.Keep
import com.calverex.smart.camera.utils.chaos.DensityUtil
import com.calverex.smart.camera.utils.chaos.L
import kotlin.math.max
import kotlin.math.min

@Keep
class PositioningDragView : FrameLayout, GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    /**
     * Raw screen coordinates of the previous touch event, not only of ACTION_DOWN; they are
     * rewritten after every event, so each move applies just the distance since the last event.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Gaps kept between the view and the parent's edges while dragging; the horizontal one is also
     * the snap target on release.
     */
    var mSafeDisX: Float
    var mSafeDisY: Float
    /**
     * Parent size seen at the last onLayout; it stays zero until the first layout, which keeps the
     * first layout from counting as a size change.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    var mOnClickListener: OnClickListener? = null
    private var gestureDetector: GestureDetector? = GestureDetector(context, this)
    private var isDrag = true

    /**
     * listener when move
     */
    var mHandleMoveEventListener: OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Moves the view by the given offsets, keeping it inside the parent minus the safe distances.
     */
    private fun handleMoveEvent(xInc: Float, yInc: Float) {
        if (parent == null) {
            return
        }
        // The bounds use the parent's current size rather than the values recorded in onLayout.
        val parentWidth = (parent as ViewGroup?)!!.width
        val parentHeight = (parent as ViewGroup?)!!.height
        // Only RelativeLayout parameters are handled; under any other layout type the move is
        // ignored.
        val lp = layoutParams as? RelativeLayout.LayoutParams
        if (null == lp) {
            return
        }
        // The start is the view's current drawn position plus the increment, e.g. x 100 with xInc
        // 15 gives 115 before clamping.
        var x = x + xInc
        var y = y + yInc
        x = max(mSafeDisX, x)
        // Upper bound example: parent width 1080, mSafeDisX 30 and view width 200 cap x at 850; if
        // the view is wider than the parent minus both gaps, this bound wins and x ends below
        // mSafeDisX.
        x = min(parentWidth - mSafeDisX - this.width, x)
        y = max(mSafeDisY, y)
        y = min(parentHeight - mSafeDisY - this.height, y)
        val leftMargin = x.toInt()
        val topMargin = y.toInt()
        L.d(TAG, "handleMoveEvent: leftMargin=$leftMargin  topMargin=$topMargin")
        lp.leftMargin = leftMargin
        lp.topMargin = topMargin
        // Assigning layoutParams again requests a layout, so the new margins take effect.
        layoutParams = lp
        // The move listener is told after every applied move, with this view as its argument.
        if (null != mHandleMoveEventListener) {
            mHandleMoveEventListener!!.onClick(this)
        }
    }

    /**
     * Animates the view to the nearer horizontal side of the parent.
     */
    private fun handleUpEvent() {
        if (parent == null) {
            return
        }
        val parentWidth = (parent as ViewGroup).width
        val lp = layoutParams as? RelativeLayout.LayoutParams
        if (null == lp) {
            return
        }
        // Horizontal centre in margin coordinates: leftMargin 300 and width 200 give 400, below
        // 1080 / 2 = 540, so the view snaps left to mSafeDisX.
        val rightX = lp.leftMargin + this.width / 2
        val toX: Float = if (rightX < parentWidth / 2) {
            mSafeDisX
        } else {
            parentWidth - mSafeDisX - this.width
        }
        // The start margin is captured so each frame interpolates from it: from 300 toward 30, an
        // animated value of 0.5 gives 165.
        val margin = lp.leftMargin
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200)
        animator.addUpdateListener { animation: ValueAnimator ->
            lp.leftMargin =
                ((toX - margin) * (animation.animatedValue as Float) + margin).toInt()
            layoutParams = lp
        }
        animator.start()
    }

    /**
     * Only the vertical position is re-clamped, against the parentHeight stored by onLayout; the
     * assignment is posted so it runs after the current layout pass.
     */
    private fun onParentLayoutChanged() {
        val lp = layoutParams as? RelativeLayout.LayoutParams
        if (null == lp) {
            return
        }
        lp.topMargin = min(max(lp.topMargin.toFloat(), mSafeDisY), parentHeight - mSafeDisY - this.height).toInt()
        post { layoutParams = lp }
    }

    fun addDragFrame() {
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Touches on the child go to this view's onTouchEvent, so the view can be dragged by its
        // covered area.
        frameLayout.setOnTouchListener { v: View?, event: MotionEvent -> onTouchEvent(event) }
        // mOnClickListener is read now, so it must be set before this call for the child to get
        // it.
        if (null != mOnClickListener) {
            frameLayout.setOnClickListener(mOnClickListener)
        }
        this.addView(frameLayout)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Fires only after the detector has ruled out a double tap, so clicks arrive with a short
     * delay.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (null != mOnClickListener) {
            mOnClickListener!!.onClick(this)
        }
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val oldParentWidth = parentWidth
        val oldParentHeight = parentHeight
        parentWidth = (parent as ViewGroup?)!!.width
        parentHeight = (parent as ViewGroup?)!!.height
        // Reacts only when a real earlier size existed and the width or height differs from it.
        if (0 != oldParentWidth && 0 != oldParentHeight && (oldParentWidth != parentWidth || oldParentHeight != parentHeight)) {
            L.d(TAG, "parentWidth:$parentWidth, parentHeight:$parentHeight")
            onParentLayoutChanged()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        L.d(TAG, "onTouchEvent: " + event?.action)
        if (event == null) {
            return super.onTouchEvent(event)
        }
        // The detector sees every event, including moves, before the drag handling runs, which
        // lets taps be recognised while dragging.
        gestureDetector!!.onTouchEvent(event)
        if (!isDrag) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_MOVE -> handleMoveEvent(event.rawX - mDownX, event.rawY - mDownY)
            MotionEvent.ACTION_UP -> handleUpEvent()
            MotionEvent.ACTION_CANCEL -> handleUpEvent()
            else -> {}
        }
        // Stored after handling, so the next move is measured from this event.
        mDownX = event.rawX
        mDownY = event.rawY
        return true
    }

    companion object {
        const val TAG = "PositioningDragView"
    }

    init {
        // Both gaps come from DensityUtil.dip2px(10f) when the view is created.
        mSafeDisX = DensityUtil.dip2px(10f)
        mSafeDisY = DensityUtil.dip2px(10f)
    }
}
