/*
 * Draws a ring-shaped progress indicator with a small filled rounded square at its centre.
 * onSizeChanged stores the view size and rebuilds both rectangles. onDraw then paints the
 * background ring, the foreground arc and the square on top, sharing one Paint whose style and
 * colour each step sets again. Stroke and square-width setters rebuild the geometry at once, but
 * the colour setters and progress only store values, so refresh() must be called to repaint.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.theme.ThingTheme

class ThingCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mFGColor = ThingTheme.M4
    private var mBGColor = ThingTheme.B3().n7
    private val mPaint = Paint().apply {
        isAntiAlias = true
    }

    private val mRectRound = RectF()
    private var mRectRoundWidth = 6.dp()
    private var mRectRoundAngle = 1.dp()

    private var mRectCircle = RectF()
    /**
     * Progress is on a per-mille scale because the sweep is 0.36 × progress degrees: 250 gives 90°
     * and 1000 gives a full circle. Setting it does not trigger a redraw.
     */
    var progress: Float = 0F
    private var mRectCircleStroke = 1.5F.tranformDp()
    private var mRectCircleRadius = 0F

    private var mWidth = 0F
    private var mHeight = 0F

    private fun drawCircle(canvas: Canvas?) {
        canvas ?: return
        // 背景圆ring
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mRectCircleStroke
        mPaint.color = mBGColor
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRectCircleRadius, mPaint)
        mPaint.color = mFGColor
        // Starts at -90°, which is twelve o'clock, and sweeps clockwise by the progress-derived
        // angle.
        canvas.drawArc(mRectCircle, -90F, 0.36F * progress, false, mPaint)
    }

    private fun drawRoundRect(canvas: Canvas?) {
        canvas ?: return
        mPaint.style = Paint.Style.FILL
        mPaint.color = mFGColor
        canvas.drawRoundRect(
            mRectRound, mRectRoundAngle, mRectRoundAngle, mPaint
        )
    }

    private fun initCircleRect() {
        // Radius is half the width after removing one stroke from each side, so width 100 and
        // stroke 4 give 46. Only the width is used here, while the arc's oval below also spans the
        // height.
        mRectCircleRadius = (mWidth - 2 * mRectCircleStroke) / 2
        val lx = 0F + mRectCircleStroke
        val ly = 0F + mRectCircleStroke
        val rx = mWidth - mRectCircleStroke
        val ry = mHeight - mRectCircleStroke
        mRectCircle.left = lx
        mRectCircle.top = ly
        mRectCircle.right = rx
        mRectCircle.bottom = ry
    }

    private fun initRoundRect() {
        // Centres a square whose side is mRectRoundWidth: in a 100-wide view with width 6, it runs
        // from 47 to 53 on each axis.
        val lx = mWidth / 2 - mRectRoundWidth / 2
        val ly = mHeight / 2 - mRectRoundWidth / 2
        val rx = mWidth / 2 + mRectRoundWidth / 2
        val ry = mHeight / 2 + mRectRoundWidth / 2
        mRectRound.left = lx
        mRectRound.top = ly
        mRectRound.right = rx
        mRectRound.bottom = ry
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawCircle(canvas)
        drawRoundRect(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        initRoundRect()
        initCircleRect()
    }

    fun refresh() {
        invalidate()
    }

    fun setCircleBackgroundColor(color: Int) {
        mBGColor = color
    }

    fun setCircleStrokeWidth(stroke: Float) {
        mRectCircleStroke = stroke
        // Recomputes from the stored size, which is 0 until the first onSizeChanged; that call
        // rebuilds the rectangle again.
        initCircleRect()
    }

    fun setForegroundColor(color: Int) {
        mFGColor = color
    }

    fun setRoundWidth(width: Float) {
        mRectRoundWidth = width
        initRoundRect()
    }
}
