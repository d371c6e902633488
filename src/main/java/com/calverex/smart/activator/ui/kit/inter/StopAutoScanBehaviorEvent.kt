package com.calverex.smart.activator.ui.kit.inter

import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel

/** A page whose auto scan stops when a [StopAutoScanEventModel] is posted. */
interface StopAutoScanBehaviorEvent {
    fun onEventMainThread(model: StopAutoScanEventModel?)
}
