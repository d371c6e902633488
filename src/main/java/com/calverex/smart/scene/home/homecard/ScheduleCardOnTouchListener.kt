/*
 * Turns raw touches on a card view into controller calls. A confirmed single tap calls
 * controller.onClick and a long press calls controller.onLongClick, both with the constructor's
 * view. onTouch feeds every event to a lazily built GestureDetector and never consumes the event.
 */
package com.calverex.smart.scene.home.homecard

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calverex.smart.home.adv.api.base.BaseViewController

/**
 * 卡片上元素的点击事件会处理卡片本身的点击事件，如设备。
 */
internal class ScheduleCardOnTouchListener(val view: View, controller: BaseViewController) :
    View.OnTouchListener {

    /**
     * Created on first touch. onSingleTapConfirmed fires only after the double-tap timeout passes
     * with no second tap, so clicks arrive slightly late.
     */
    private val gestureDetector by lazy {
        GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    logd(
                        "homeScheduleCard",
                        "ScheduleCardOnTouchListener onLongPress{${view.javaClass.name}}. " +
                            "action: ${e.action}"
                    )

                    super.onLongPress(e)
                    controller.onLongClick(view)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    logd(
                        "homeScheduleCard",
                        "ScheduleCardOnTouchListener onSingleTapConfirmed{${view.javaClass.name}}. " +
                            "action: ${e.action}"
                    )

                    controller.onClick(view)
                    return true
                }
            })
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        logd(
            "homeScheduleCard",
            "ScheduleCardOnTouchListener onTouch{${v.javaClass.name}}. " +
                "action: ${event.action}"
        )

        gestureDetector.onTouchEvent(event)
        // Returning false leaves the event to the view. The view must consume ACTION_DOWN itself,
        // for example by being clickable, or later events of the gesture never reach this
        // listener.
        return false
    }
}
