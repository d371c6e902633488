/*
 * FrameLayout that lets an optional TouchReceiver see every dispatched touch event and decide
 * interception and touch handling in the view's place. With no receiver set, it behaves as a plain
 * FrameLayout.
 */
package com.calverex.smart.panel.common.api.addon

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class AddOnRootView : FrameLayout {

    private var touchReceiver: TouchReceiver? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
    }

    fun setTouchReceiver(touchReceiver: TouchReceiver?) {
        this.touchReceiver = touchReceiver
    }

    /**
     * Depth-first search in child order that returns the first descendant implementing
     * TouchReceiver, or null when there is none.
     */
    private fun findTouchReceiver(root: ViewGroup): TouchReceiver? {
        (0 until root.childCount).forEach { index ->
            val child = root.getChildAt(index)
            if (child is TouchReceiver) {
                return child
            }
            (child as? ViewGroup)?.let {
                findTouchReceiver(it)?.let { viewGroup ->
                    return viewGroup
                }
            }
        }
        return null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The receiver only observes here, and dispatch continues normally whatever it does.
        touchReceiver?.onDispatchTouchEventDelegated(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When a receiver is set, its answer replaces the default; super is used only when there
        // is no receiver.
        return touchReceiver?.onInterceptTouchEventDelegated(ev)
            ?: super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The same rule as interception applies: with a receiver set, FrameLayout's own touch
        // handling is skipped.
        return touchReceiver?.onTouchEventDelegated(event)
            ?: super.onTouchEvent(event)
    }

    interface TouchReceiver {
        fun onDispatchTouchEventDelegated(ev: MotionEvent)
        fun onInterceptTouchEventDelegated(ev: MotionEvent): Boolean
        fun onTouchEventDelegated(event: MotionEvent): Boolean
    }
}
