/*
 * Shows a dimmed overlay over the activity content, with a circular hole around a target view and
 * an arrow view placed under it. setLayout must run first: it stores the GuideParam, fills the
 * shared location array with the target's window position, inflates the guide layout into this
 * view and attaches the view to the content frame. onDraw and checkLocation both read that array.
 * Tapping the action view removes the overlay and runs the callback.
 */
package com.calverex.smart.home

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.calverex.smart.android.common.utils.L

class GuideContainerLayout(context: Context) : FrameLayout(context) {
    // Clears the highlighted area out of the dimmed overlay layer
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private val drawRect: RectF by lazy { RectF() }

    private val colorPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private val location: IntArray by lazy { IntArray(2) }

    private var param: GuideParam? = null

    private var windowHeight = 0

    init {
        // ViewGroups skip onDraw by default, so the overlay would not be drawn without this.
        setWillNotDraw(false)
        // Consume clicks so they do not reach the views below the overlay
        setOnClickListener { }
    }

    fun checkLocation() {
        // Only the x coordinate is compared. A vertical move still updates the array but leaves
        // the arrow's top margin unchanged.
        val currentParam = param ?: return
        val oldX = location[0]
        param?.target?.getLocationInWindow(location)

        L.d("home_app", StringBuilder("checkLocation location:").append(location[0]).append(' ').append(location[1]).toString())

        if (location[0] != oldX) {
            L.d("home_pop", StringBuilder("x coordinate changed from ").append(oldX).append(" tp ").append(location[0]).toString())
            val arrowView = findViewById<View>(currentParam.arrowId)
            (arrowView.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Uses the same formula as setLayout: the arrow's right edge lands at the target's
                // horizontal center plus offsetX.
                leftMargin = location[0] + (currentParam.target.width / 2) - arrowView.measuredWidth + currentParam.offsetX
                arrowView.layoutParams = this
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        // The offscreen layer makes the CLEAR paint erase only the overlay, not what is drawn
        // beneath this view.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val fullOverlayColor = ColorUtils.setAlphaComponent(Color.BLACK, 127)
        canvas.drawColor(fullOverlayColor)
        colorPaint.color = fullOverlayColor

        param?.target?.let {
            // A square of side max(width, height) with a corner radius of half the side is a
            // circle. For example, an 80x40 target at (100, 200) gives center (140, 220) and rect
            // (100, 180, 180, 260).
            val radius = Math.max(it.width, it.height)
            val centerX = location[0] + it.width / 2f
            val centerY = location[1] + it.height / 2f
            val left = centerX - radius / 2f
            val top = centerY - radius / 2f
            val right = left + radius
            val bottom = top + radius
            drawRect.set(left, top, right, bottom)
            canvas.drawRoundRect(drawRect, radius / 2f, radius / 2f, paint)
        }

        canvas.restoreToCount(saveCount)
    }

    fun setLayout(param: GuideParam, activity: Activity, action: () -> Unit) {
        this.param = param
        param.target.run {
            // The tag lets GuidePopView's layout listener find this overlay and call
            // checkLocation.
            tag = this@GuideContainerLayout
            getLocationInWindow(location)
        }
        L.d("home_app", "setLayout location:" + location[0] + " " + location[1])
        windowHeight = activity.window?.decorView?.height ?: 0
        val rootView = LayoutInflater.from(activity).inflate(param.associateLayout, this, true)
        val arrowView = rootView.findViewById<View>(param.arrowId)

        arrowView.measure(
                View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST))
        (arrowView.layoutParams as ViewGroup.MarginLayoutParams).run {
            topMargin = location[1] + param.target.height + param.offsetY
            // For example, target x 100, width 80, arrow width 30 and offsetX 0 give a left margin
            // of 110. The arrow is measured just above so that measuredWidth is set here.
            leftMargin = location[0] + (param.target.width / 2) - arrowView.measuredWidth + param.offsetX
            arrowView.layoutParams = this
        }

        rootView.findViewById<View>(param.actionId).setOnClickListener {
            (parent as ViewGroup?)?.removeView(rootView)
            it.setOnClickListener(null)
            param.target.tag = null
            action()
        }

        activity.findViewById<FrameLayout>(android.R.id.content).addView(this)
    }


}
