/*
 * Callback for bus events on an activity; the three-argument form does nothing by default.
 */
package com.sytanix.baseui.listener

import android.app.Activity

/**
 * @Description 基础事件监听器
 */
interface OnBaseBusListener {
    fun onBaseBus(activity: Activity, busType: String)
    fun onBaseBus(activity: Activity, busType: String, message: String) {}
}
