package com.tuya.appsdk.sample.main

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A device card's slide-to-run control: the thumb dragged to the track's end runs [onSlide];
 * let go before that, it slides back. While busy (a command running) it takes no touch.
 */
class HomeSlideActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val labelView = TextView(context).apply { gravity = Gravity.CENTER }
    private val thumb = View(context).apply { setBackgroundColor(Color.rgb(30, 136, 229)) }
    var onSlide: Function0<*>? = null
    var busy = false
        set(value) {
            field = value
            isEnabled = !value
            alpha = if (value) 0.58f else 1f
        }
    private var touchOffset = 0f

    init {
        setBackgroundColor(Color.rgb(224, 224, 224))
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(thumb, LayoutParams((40 * resources.displayMetrics.density).toInt(), LayoutParams.MATCH_PARENT))
    }

    private fun maxOffset(): Float = (width - thumb.width).coerceAtLeast(0).toFloat()

    /** The thumb back at the start at once (a card bound again). */
    fun reset() {
        thumb.animate().cancel()
        thumb.translationX = 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchOffset = event.x - thumb.translationX
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> thumb.translationX = (event.x - touchOffset).coerceIn(0f, maxOffset())
            MotionEvent.ACTION_UP -> if (maxOffset() > 0f && thumb.translationX >= maxOffset() * 0.9f) {
                thumb.translationX = maxOffset()
                onSlide?.invoke()
            } else {
                resetSlide(this)
            }
            MotionEvent.ACTION_CANCEL -> resetSlide(this)
        }
        return true
    }

    companion object {
        /** Slides the thumb back to the start. */
        @JvmStatic
        fun resetSlide(view: HomeSlideActionView) {
            view.thumb.animate().translationX(0f).setDuration(160L).start()
        }
    }
}
