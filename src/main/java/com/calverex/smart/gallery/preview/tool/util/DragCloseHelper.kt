package com.calverex.smart.gallery.preview.tool.util

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Drag a photo down to close its page: the content follows one finger and shrinks (not below
 * [minScale]); let go further than [maxExitY] pixels down and the page closes, else it springs back.
 */
class DragCloseHelper(activity: Activity) {
    interface OnDragCloseListener {
        /** True while the page wants its touches for itself. */
        fun intercept(): Boolean
        fun onDragStart()
        fun onDragging(percent: Float)
        fun onDragCancel()
        fun onDragClose(isShareElementMode: Boolean)
    }

    var shareElementMode = false
    var minScale = 0.4f
    var maxExitY = 500
    var dragCloseListener: OnDragCloseListener? = null

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var parentView: View? = null
    private var childView: View? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    /** [parent] holds the page's content; [child] is what moves. */
    fun setDragCloseViews(parent: View?, child: View?) {
        parentView = parent
        childView = child
    }

    /** Takes the page's touch events; true while a drag uses them. */
    fun handleEvent(event: MotionEvent?): Boolean {
        val child = childView ?: return false
        if (event == null || dragCloseListener?.intercept() == true) return false
        val dx = event.rawX - downX
        val dy = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    if (event.pointerCount > 1 || dy <= touchSlop || dy <= abs(dx)) return false
                    dragging = true
                    dragCloseListener?.onDragStart()
                }
                val height = max(parentView?.height ?: 0, 1)
                val percent = min(1f, max(0f, dy) / height)
                val scale = max(minScale, 1f - percent)
                child.translationX = dx
                child.translationY = dy
                child.scaleX = scale
                child.scaleY = scale
                dragCloseListener?.onDragging(percent)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                if (dy > maxExitY) {
                    dragCloseListener?.onDragClose(shareElementMode)
                } else {
                    child.translationX = 0f
                    child.translationY = 0f
                    child.scaleX = 1f
                    child.scaleY = 1f
                    dragCloseListener?.onDragCancel()
                }
                return true
            }
        }
        return dragging
    }
}
