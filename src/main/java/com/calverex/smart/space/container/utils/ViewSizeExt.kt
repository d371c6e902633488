package com.calverex.smart.space.container.utils

import android.text.TextPaint
import android.view.View
import android.widget.TextView

/** Sets the view's layout width and height in pixels (-1: match the parent). */
fun View.setViewWH(width: Int, height: Int) {
    val params = layoutParams ?: return
    params.width = width
    params.height = height
    layoutParams = params
}

fun View.setViewWidth(width: Int) {
    val params = layoutParams ?: return
    params.width = width
    layoutParams = params
}

fun View.setViewHeight(height: Int) {
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

/**
 * Shows [text] broken into lines no wider than [maxWidth] pixels at the view's text size: a line
 * takes as many characters as fit, and a word that does not fit goes on the next line.
 */
fun TextView.breakTextBasedOnWidth(text: String, maxWidth: Int) {
    if (maxWidth <= 0 || text.isEmpty()) {
        this.text = text
        return
    }
    val paint = TextPaint(paint)
    val lines = mutableListOf<String>()
    var rest = text
    while (rest.isNotEmpty()) {
        var count = paint.breakText(rest, true, maxWidth.toFloat(), null).coerceAtLeast(1)
        if (count < rest.length) {
            val space = rest.lastIndexOf(' ', count)
            if (space > 0) count = space + 1
        }
        lines.add(rest.substring(0, count).trimEnd())
        rest = rest.substring(count)
    }
    this.text = lines.joinToString("\n")
}
