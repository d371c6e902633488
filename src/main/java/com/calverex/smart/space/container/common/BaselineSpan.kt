package com.calverex.smart.space.container.common

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Moves its text's baseline by [offset] pixels (positive: down). */
class BaselineSpan(private val offset: Int) : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        tp.baselineShift += offset
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += offset
    }
}
