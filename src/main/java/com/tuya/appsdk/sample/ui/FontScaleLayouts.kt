/*
 * When the system font scale is at least 1.3, moves a row's two text views into a vertical stack,
 * so each can wrap over several lines instead of sharing one line.
 */
package com.tuya.appsdk.sample.ui

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

object FontScaleLayouts {
    fun stackTextViews(row: LinearLayout) {
        if (row.resources.configuration.fontScale < 1.3f) return
        val textViews = (0 until row.childCount).map(row::getChildAt).filterIsInstance<TextView>()
        // A row without exactly two direct TextView children is left untouched. After one run both
        // views sit inside the stack, so a repeated call returns here.
        if (textViews.size != 2) return
        // The stack takes the first text view's position in the row.
        val index = row.indexOfChild(textViews.first())
        val rowParams = textViews.first().layoutParams as LinearLayout.LayoutParams
        val stack = LinearLayout(row.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply {
                marginStart = rowParams.marginStart
                // This is an 8 dp end gap converted to pixels, for example 16 px at density 2.0.
                marginEnd = (8 * resources.displayMetrics.density).toInt()
            }
        }
        textViews.forEach { textView ->
            row.removeView(textView)
            textView.apply {
                maxLines = Int.MAX_VALUE
                ellipsize = null
            }
            stack.addView(textView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        row.addView(stack, index)
    }
}
