/*
 * Implements a slide-to-unlock track in which the child lock_btn is dragged sideways by a
 * ViewDragHelper, which is fed by onInterceptTouchEvent and onTouchEvent and animated frame by
 * frame through computeScroll. Releasing the button past half the width, or flinging it fast,
 * settles it at the far end; otherwise it returns to the start. Reaching the far end while idle
 * fires Callback.onUnlock once. During dragging and settling, updateBackgroundRect rebuilds a
 * rounded rectangle drawn behind the children and fades lock_text, using the button width and far
 * bound that the drag callbacks cache in mLockBtnWidth and mLeftMaxDistance.
 */
package com.calverex.smart.space.container.slideLock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper

import com.calverex.smart.space.container.R

class SlideLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var initialCornerRadius: Float = 0.0f
    private var cornerRadius: Float = 0.0f
    private var maxWidth: Int = 0
    private var mLockTextView: TextView? = null
    var mLockBtn: FrameLayout? = null
    var mViewDragHelper: ViewDragHelper? = null
    private var mCallback: Callback? = null
    var mLockBtnWidth: Int = 0
    var mLeftMaxDistance: Int = 0
    /**
     * Set on the first unlock and never cleared, so the callback fires at most once per view.
     */
    private var isUnlock: Boolean = false

    init {
        backgroundPaint.color = ContextCompat.getColor(context, R.color.slidelockbgcolor)
        initialCornerRadius = 200f
        cornerRadius = initialCornerRadius

        mViewDragHelper =
            ViewDragHelper.create(this@SlideLockView, 0.3f, object : ViewDragHelper.Callback() {
                var mTop: Int = 0
                // Added on each release so the background follows the button on every frame of
                // settling; returning true lets each frame draw.
                val onPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        var left = mLockBtn?.left ?: 0
                        var right: Int = mLeftMaxDistance
                        var width: Int = mLockBtnWidth
                        updateBackgroundRect(left, mLeftMaxDistance, mLockBtnWidth)
                        return true
                    }
                }

                override fun onViewDragStateChanged(state: Int) {
                    val width = mLockBtn?.width ?: 0
                    mLockBtnWidth = width

                    val right = getWidth() - paddingEnd - width
                    mLeftMaxDistance = right

                    var left = mLockBtn?.left ?: 0

                    if (left == 0)
                        // Stops the per-frame updates once the button is back at the start
                        // position.
                        mLockBtn?.viewTreeObserver?.removeOnPreDrawListener(onPreDrawListener)

                    // State 0 is ViewDragHelper.STATE_IDLE, so unlock fires only after a settle
                    // ends exactly on the far bound.
                    if (state == 0 && left == mLeftMaxDistance && !isUnlock) {
                        isUnlock = true
                        mCallback?.onUnlock()
                    }

                    updateBackgroundRect(left, right, width)
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    val left = releasedChild.left
                    val width = mLockBtn?.width ?: 0
                    mLockBtnWidth = width
                    val maxX = getWidth() / 2

                    // In an 800 px wide view, a left of 450 passes the 400 threshold; a fling of
                    // at least 1000 px/s settles at the far end from any position.
                    if (left > maxX || xvel >= 1000) {
                        mViewDragHelper?.settleCapturedViewAt(
                            getWidth() - paddingEnd - width,
                            mTop
                        )
                    } else {
                        mViewDragHelper?.settleCapturedViewAt(paddingStart, mTop)
                    }

                    // Starts the computeScroll loop that moves the settle forward.
                    invalidate()

                    mLockBtn?.viewTreeObserver?.addOnPreDrawListener(onPreDrawListener)
                }

                override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                    // Kept so that settleCapturedViewAt does not move the button vertically.
                    mTop = capturedChild.top
                }

                override fun clampViewPositionHorizontal(
                    child: View,
                    left: Int,
                    dx: Int
                ): Int {
                    val width = mLockBtn?.width ?: 0
                    mLockBtnWidth = width
                    val right = getWidth() - paddingEnd - width
                    val leftBound = paddingStart
                    mLeftMaxDistance = right

                    // Receives the proposed left position before it is clamped.
                    updateBackgroundRect(left, right, width)

                    // With a width of 800, paddingEnd 20 and a 200 px button, the bound is 580, so
                    // a proposed left of 700 becomes 580.
                    return left.coerceIn(leftBound, right)
                }

                override fun clampViewPositionVertical(
                    child: View,
                    top: Int,
                    dy: Int
                ): Int {
                    return paddingTop
                }

                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    return child == mLockBtn
                }
            })
    }

    fun updateBackgroundRect(dragLeft: Int, dragRight: Int, btnWidth: Int) {
        // dragRight / 2 is integer division. Example: dragLeft 150, dragRight 600, btnWidth 200
        // and maxWidth 800 give an alpha of 1 - 150/300 = 0.5 and a right edge of 150 + 200 + 600
        // * 0.75 = 800. The left edge follows the button, and the right edge stays put whenever
        // maxWidth equals dragRight plus btnWidth.
        val alphaValue = 1 - dragLeft.toFloat() / (dragRight / 2)
        val rectLeft = dragLeft .toFloat()
        val rectRight = dragLeft + btnWidth + (maxWidth - btnWidth) * (1 - dragLeft.toFloat() / dragRight)

        rect.set(
            rectLeft,
            mLockBtn?.top?.toFloat() ?: 0.0f,
            rectRight,
            mLockBtn?.bottom?.toFloat() ?: 0.0f
        )

        mLockTextView?.alpha = alphaValue
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // Invalidates while continueSettling returns true, so computeScroll runs again on the next frame.
        if (mViewDragHelper?.continueSettling(true) == true) {
            invalidate()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // 先绘制圆角背景, 再绘制子 View
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mLockBtn = findViewById(R.id.lock_btn)
        mLockTextView = findViewById(R.id.lock_text)

        // 布局完成后按滑块位置初始化背景区域
        mLockBtn?.post {
            // The rectangle starts at the button and spans maxWidth, so it covers the whole track
            // before any drag.
            mLockBtn?.let { lockBtn ->
                val rectLeft = lockBtn.left
                val rectTop = mLockBtn?.top ?: 0
                val rectRight = rectLeft + maxWidth
                val rectBottom = mLockBtn?.bottom ?: 0
                rect.set(rectLeft.toFloat(), rectTop.toFloat(), rectRight.toFloat(), rectBottom.toFloat())
                invalidate()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Falls back to the superclass only when no helper exists.
        return mViewDragHelper?.shouldInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured width is the full track length used for the background before any drag.
        maxWidth = measuredWidth
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper?.processTouchEvent(event)
        // Claiming every event keeps the move and up events of the gesture flowing to the helper.
        return true
    }

    fun setCallback(callback: Callback) {
        this.mCallback = callback
    }

    interface Callback {
        /**
         * Called from the helper's drag-state callback, at most once per view.
         */
        fun onUnlock()
    }

}
