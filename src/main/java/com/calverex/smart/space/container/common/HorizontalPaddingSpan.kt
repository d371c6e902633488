/*
 * Replaces a text range with the same text, shifted right by left pixels, with right pixels left
 * blank after it.
 */
package com.calverex.smart.space.container.common

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Draws its text with [left] and [right] pixels of blank space around it. */
class HorizontalPaddingSpan(private val left: Int, private val right: Int) : ReplacementSpan() {

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        // Filling fm with the paint's own metrics keeps the line height the same as for unreplaced
        // text.
        fm?.let { paint.getFontMetricsInt(it) }
        val width = if (text == null) 0f else paint.measureText(text, start, end)
        // For example, text 40 pixels wide with left 8 and right 4 reserves 52 pixels.
        return left + width.toInt() + right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        text ?: return
        // Only the left padding shifts the drawing; the right padding is the reserved width left
        // unpainted.
        canvas.drawText(text, start, end, x + left, y.toFloat(), paint)
    }
}
