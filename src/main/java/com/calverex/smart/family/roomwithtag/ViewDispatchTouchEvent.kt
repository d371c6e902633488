package com.calverex.smart.family.roomwithtag

import android.view.MotionEvent

/** A page's hook on every touch its activity dispatches; true consumes the touch. */
interface ViewDispatchTouchEvent {
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean
}
