/*
 * One-shot pre-draw listener that, once the view is about to draw, posts a switch of the device
 * list state holder to STATE_NORMAL. It unregisters itself on the first callback and returns true
 * so this frame still draws.
 */
package com.calverex.smart.device.list

import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

internal class PhaseTwoViewDrawListener(
    private val view: View,
    private val stateHolder: IDeviceListStateHolder
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        logDevList("ThrottleDataListener => phase two: view is about 2 draw, post switch message")
        view.post {
            // The state may have moved on before the posted block runs; only a list still in
            // STATE_ACC_2_UPDATING is switched.
            if (stateHolder.isInStates(DeviceListState.STATE_ACC_2_UPDATING)) {
                logDevList("ThrottleDataListener => phase two: switch to normal state")
                stateHolder.switchState(
                    DeviceListState.STATE_NORMAL
                )
            }
        }
        return true
    }
}
