package com.calverex.smart.scene.condition.weather.detail

import android.view.MotionEvent
import android.view.View

/**
 * What WeatherDetailActivity hands the value page: each press, before the views get it, with the
 * view that has focus. True when the page acted on it.
 */
interface WeatherValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean
}
