/*
 * Dims the screen with a black overlay whose alpha animates from 0 to 38 and cuts
 * rounded-rectangle holes over chosen views. Holes are made by drawing with a CLEAR xfermode
 * inside a layer saved in onDraw, so they show whatever lies beneath this view. setTarget
 * registers one main view together with the window-space top and bottom of its RecyclerView, and
 * addTarget adds more holes. Parts of the main hole that fall outside that list range are painted
 * back in the overlay color. Move events trigger redraws so the holes track scrolling content;
 * start fades the overlay in and reverse fades it out.
 */
package com.calverex.smart.scene.home.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.homepage.getActivity

/**
 * 挖洞
 */
class HollowView : View {

    /**
     * Current overlay alpha (0..38), written by the animator and read in onDraw.
     */
    private var current = 0
    /**
     * Window-space vertical bounds of the main target's list, used to trim its hole; they keep
     * their old values if setTarget finds no RecyclerView.
     */
    private var parentBottom = 0f
    private var parentTop = 0f
    private var targetRadius = 0f
    private var targetView: View? = null
    /**
     * Height of the activity's decor view, or 0 if no activity is found; used to turn window y
     * values into canvas y values.
     */
    private var windowHeight = 0

    private val animator by lazy {
        val animator = ValueAnimator.ofInt(0, 38)
        animator.addUpdateListener {
            current = it.animatedValue as Int
            invalidate()
        }
        animator
    }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.BLUE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    private val colorPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.BLUE
        }
    }

    /**
     * Extra holes as (view, corner radius) pairs; they are never trimmed to a list's bounds.
     */
    private val targetViews = mutableListOf<Pair<View, Float>>()
    private val drawRect by lazy { RectF() }
    private val location by lazy { IntArray(2) }
    private val parentLocation by lazy { IntArray(2) }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Stops the view's parent from intercepting touches while it is highlighted; clearTarget
     * releases this again.
     */
    fun addTarget(view: View, radius: Float) {
        targetViews.add(view to radius)
        view.parent?.requestDisallowInterceptTouchEvent(true)
    }

    fun clearTarget() {
        targetView?.parent?.requestDisallowInterceptTouchEvent(false)
        targetView = null
        targetRadius = 0f

        targetViews.forEach {
            it.first.parent?.requestDisallowInterceptTouchEvent(false)
        }

        targetViews.clear()
    }

    /**
     * Converts the view's window location into canvas space by subtracting offsetY, then clears a
     * rounded rect there. For the main target, a hole crossing the list's bottom edge is refilled
     * with the overlay color from that edge down; otherwise one crossing the top edge is refilled
     * up to it. Example: parentBottom 1500, offsetY 100, hole bottom 1600 gives a refill band from
     * 1400 to 1600.
     */
    private fun drawTargetView(canvas: Canvas, view: View, radius: Float, offsetY: Int) {
        view.getLocationInWindow(location)
        drawRect.set(
            location[0].toFloat(),
            (location[1] - offsetY).toFloat(),
            (location[0] + view.width).toFloat(),
            location[1] + view.height - offsetY.toFloat()
        )

        // A small view at the window origin has not been laid out yet
        val invisible =
            location[0] == 0 && location[1] == 0 && view.width < 100 && view.height < 100

        if (view.width > 0 && view.height > 0 && drawRect.right > drawRect.left
            && drawRect.bottom > drawRect.top && !invisible
        ) {
            canvas.drawRoundRect(
                drawRect,
                radius, radius, paint
            )
            if (view == targetView) {
                if (drawRect.bottom > parentBottom - offsetY) {
                    canvas.drawRect(
                        drawRect.left,
                        parentBottom - offsetY,
                        drawRect.right,
                        drawRect.bottom,
                        colorPaint
                    )
                } else if (drawRect.top < parentTop - offsetY) {
                    canvas.drawRect(
                        drawRect.left,
                        drawRect.top,
                        drawRect.right,
                        parentTop - offsetY,
                        colorPaint
                    )
                }
            }
        }
    }

    /**
     * Walks up the parent chain and returns the nearest RecyclerView ancestor, or null once a
     * parent is not a View.
     */
    private fun findRecyclerView(view: View?): RecyclerView? {
        view ?: return null
        val parent = view.parent
        return when (parent) {
            is RecyclerView -> parent
            is View -> findRecyclerView(parent)
            else -> null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer is what lets CLEAR punch holes in the overlay instead of erasing the
        // window beneath.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        val color = ColorUtils.setAlphaComponent(Color.BLACK, current)
        canvas.drawColor(color)
        // The refill paint must match the overlay color for this frame, or trimmed hole edges
        // would stand out.
        colorPaint.color = color
        // Example: decor height 2400 and canvas height 2300 give offsetY 100, so a view at window
        // y 500 is drawn at y 400.
        val offsetY = windowHeight - canvas.height

        targetView?.let {
            drawTargetView(canvas, it, targetRadius, offsetY)
        }
        targetViews.forEach {
            drawTargetView(canvas, it.first, it.second, offsetY)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Only ACTION_MOVE is consumed, redrawing so the holes follow views that moved; every other
     * action goes to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_MOVE) {
            invalidate()
            return true
        }
        return super.onTouchEvent(event)
    }

    fun reverse(listener: Animator.AnimatorListener) {
        if (animator.isRunning) {
            // Cancelling before removing listeners lets the old listeners get their cancel and end
            // callbacks, while the new listener only hears about the reverse run.
            animator.cancel()
        }
        animator.removeAllListeners()
        animator.addListener(listener)
        animator.reverse()
    }

    /**
     * 列表容器，可指定
     */
    fun setTarget(recyclerView: RecyclerView?, view: View, radius: Float) {
        clearTarget()
        targetRadius = radius
        this@HollowView.targetView = view
        this@HollowView.targetView?.getLocationInWindow(location)
        val parentView = recyclerView ?: findRecyclerView(view)
        if (parentView != null) {
            parentView.getLocationInWindow(parentLocation)
            parentTop = parentLocation[1].toFloat()
            parentBottom = parentTop + parentView.height

        }
        windowHeight =
            this@HollowView.targetView?.context?.getActivity()?.window?.decorView?.height ?: 0
        this@HollowView.targetView?.parent?.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Removing listeners first keeps a listener added by an earlier reverse from firing when this
     * fade-in ends.
     */
    fun start() {
        animator.removeAllListeners()
        animator.start()
    }

    constructor(context: Context) : this(context, null, 0) {}

}
