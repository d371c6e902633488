package com.calverex.smart.device_detail.adapter.horizontalPage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots under a paged list, one per page, the current page's dot highlighted.
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dotSize = (6 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows count dots with the one at currentPosition highlighted. */
    fun createIndicators(count: Int, currentPosition: Int) {
        removeAllViews()
        for (i in 0 until count) {
            val dot = View(context)
            val params = LayoutParams(dotSize, dotSize)
            params.marginStart = dotSize / 2
            params.marginEnd = dotSize / 2
            addView(dot, params)
        }
        updateIndicators(currentPosition)
    }

    /** Highlights the dot of the given page; a position out of range highlights none. */
    fun updateIndicators(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.parseColor("#FF5A28") else Color.parseColor("#D8D8D8"))
            }
        }
    }
}
