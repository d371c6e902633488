package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The scan pages' ripple: the entrance's ripple rings, shown while a scan runs
 * ([startRippleAnimation]) and hidden once it stops.
 */
class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.calverex.smart.activator.home.entrance.autoscan.widget.RippleView(context, attrs) {

    fun startRippleAnimation() {
        visibility = View.VISIBLE
        invalidate()
    }

    fun stopRippleAnimation() {
        visibility = View.INVISIBLE
    }
}
