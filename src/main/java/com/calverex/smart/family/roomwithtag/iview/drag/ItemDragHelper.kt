package com.calverex.smart.family.roomwithtag.iview.drag

import android.app.Activity
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags one row of a list: a row starts it ([startDrag]), then the activity hands each touch to
 * [onTouch], which moves the row under the finger and ends on release.
 */
class ItemDragHelper(val activity: Activity, private val recyclerView: RecyclerView) {

    /** The list side of a drag: moves a row (false when it can't go there) and ends the drag. */
    interface OnItemDragListener {
        fun onItemMove(from: Int, to: Int): Boolean
        fun onDragFinished()
    }

    private var listener: OnItemDragListener? = null
    private var dragging = RecyclerView.NO_POSITION

    fun setOnItemDragListener(listener: OnItemDragListener?) {
        this.listener = listener
    }

    fun startDrag(holder: RecyclerView.ViewHolder) {
        dragging = holder.bindingAdapterPosition
    }

    /** True while a drag takes the touches; the other touches go on to the views. */
    fun onTouch(ev: MotionEvent): Boolean {
        if (dragging == RecyclerView.NO_POSITION) {
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val location = IntArray(2).also { recyclerView.getLocationOnScreen(it) }
                val child = recyclerView.findChildViewUnder(ev.rawX - location[0], ev.rawY - location[1])
                val to = child?.let { recyclerView.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
                if (to != RecyclerView.NO_POSITION && to != dragging && listener?.onItemMove(dragging, to) == true) {
                    dragging = to
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = RecyclerView.NO_POSITION
                listener?.onDragFinished()
            }
        }
        return true
    }
}
