/*
 * Measures the text plus side padding in getSize and draws in draw a rounded box of that same
 * width behind the text. Both compute the width the same way, so the space the span reserves and
 * the box it paints agree.
 */
package com.calverex.smart.scene.recommend.aigc

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text in textColor on a rounded rectangle of backgroundColor, padded by padding pixels
 * on the left and right.
 */
class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val textColor: Int,
    private val radius: Float,
    private val padding: Int
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Example: 40 px of text and padding 8 give 56; any fraction is truncated.
        return (paint.measureText(text, start, end) + padding * 2).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Recomputed as in getSize, so the box fills exactly the reserved width.
        val width = paint.measureText(text, start, end) + padding * 2
        // The paint is shared with the rest of the line, so its colour is restored at the end.
        val oldColor = paint.color
        paint.color = backgroundColor
        // top and bottom span the whole line, so the box is as tall as the line.
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), radius, radius, paint)
        paint.color = textColor
        // The text starts after the left padding, on the baseline y.
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), paint)
        paint.color = oldColor
    }
}
