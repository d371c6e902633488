/*
 * Draws a theme-tinted scan-light bitmap that slides down over the camera preview after start is
 * called. Each onDraw moves the light a fixed step and schedules another invalidation, so the view
 * keeps redrawing whether or not the animation has started.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.theme.R

/**
 * This view is overlaid on top of the camera preview. It draws the scan light animation
 * moving down the view.
 */
class ViewfinderView(
    context: Context?,
    attrs: AttributeSet? = null,
) :
    View(context, attrs) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Decoded once at construction and stretched into scanRect on every frame.
     */
    private var scanLight: Bitmap = BitmapFactory.decodeResource(resources, com.calverex.smart.multimedia.qrcode.R.drawable.scan)
    private var scanLineTop = 0
    /**
     * Pixels the light moves per drawn frame; how fast that looks depends on ANIMATION_DELAY and
     * draw time.
     */
    private val SCAN_VELOCITY:Int = 12
    private var scanHeight: Int = 0
    private var scanRect : Rect = Rect()
    private var isStart: Boolean = false

    init {
        // Deferred with post so height is read after layout; during construction it is still 0.
        post(::initScanHeight)
    }

    private fun initScanHeight()  = setScanHeight()

    private fun setScanHeight(){
        scanHeight = height
    }

    private fun drawRect(boxL: Int, boxT: Int, boxR: Int, boxB: Int) {
        scanRect.set(boxL, boxT, boxR, boxB)
    }

    private fun drawScanLight(canvas: Canvas, frame: Rect) {
        if (scanHeight == 0) {
            scanHeight = height
        }
        // Height of the light band; wrapping puts its top this far above the view so the band
        // slides in from off-screen.
        val boxSize = ThingCommonUtil.dip2px(context, 64f)

        // Keeps the top from going more than one band height above the view.
        if (scanLineTop <= 0 - boxSize) {
            scanLineTop = 0 - boxSize
        }
        // This compares against the view's height in its own coordinates. At the
        // end of a pass the light wraps back above the top.
        if (scanLineTop >= height - boxSize) {
            // Example: with height 1000 and a 128 px band the wrap threshold is 872; starting from
            // -128, 84 steps of 12 reach 880, and the next frame wraps it back.
            scanLineTop = 0 - boxSize
        } else {
            scanLineTop += SCAN_VELOCITY
        }

        drawRect(frame.left, scanLineTop, frame.right, scanLineTop + boxSize)
        // SRC_IN keeps the bitmap's alpha shape while replacing its colors with the theme color.
        paint.colorFilter = PorterDuffColorFilter(context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1) , PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(scanLight, null, scanRect, paint)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The invalidated area reaches POINT_SIZE pixels past each edge of this frame.
        val frame = Rect(0, 0, width, height)
        // Before start nothing is drawn, but the redraw loop below still runs.
        if (isStart) {
            drawScanLight(canvas, frame)
        }

        // Request another update at the animation interval.
        postInvalidateDelayed(
            ANIMATION_DELAY,
            frame.left - POINT_SIZE,
            frame.top - POINT_SIZE,
            frame.right + POINT_SIZE,
            frame.bottom + POINT_SIZE
        )
    }

    /**
     * The redraw loop already running picks up the flag on its next frame.
     */
    fun start(){
        isStart = true
    }

    companion object {
        private const val TAG = "ViewfinderView"
        private const val ANIMATION_DELAY = 5L
        private const val POINT_SIZE = 6
    }
}
