/*
 * One-shot pre-draw listener that moves the device list state holder to STATE_ACC_2 once the view
 * is about to draw. It unregisters itself on the first callback, posts the switch so it runs after
 * the current pass, and returns true so this frame still draws.
 */
package com.calverex.smart.device.list

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

internal class PhaseOneViewDrawListener(
    private val view: View,
    private val stateHolder: IDeviceListStateHolder
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        logDevList("ThrottleDataListener => phase one: view is about 2 draw, post switch message")
        view.post {
            logDevList("ThrottleDataListener => phase one: switch to acc 2 state")
            stateHolder.switchState(
                DeviceListState.STATE_ACC_2
            )
        }
        return true
    }
}
