package com.calverex.smart.scene.device.datapoint.detail

import android.view.MotionEvent
import android.view.View

/**
 * What DeviceConditionDetailActivity hands the value page: each press, before the views get it,
 * with the view that has focus. True when the page acted on it (it cleared the value field's
 * focus and hid the keyboard).
 */
interface DeviceValueTypeFragmentBridge {
    fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean
}
