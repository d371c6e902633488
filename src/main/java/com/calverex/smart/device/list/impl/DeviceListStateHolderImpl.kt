/*
 * Holds the device list's current state and tells every registered listener about each real
 * change, passing the old state, the new state and the reason.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

class DeviceListStateHolderImpl : IDeviceListStateHolder() {
    /**
     * Volatile lets isInStates read the latest state without taking the lock that switchState
     * holds.
     */
    @Volatile
    private var state: DeviceListState = DeviceListState.STATE_NORMAL

    override fun isInStates(vararg states: DeviceListState): Boolean {
        for (s in states) {
            if (s == this.state) {
                return true
            }
        }
        return false
    }

    @Synchronized
    override fun switchState(newState: DeviceListState, reason: String) {
        // Switching to the current state does nothing, so listeners never see a change from a
        // state to itself.
        if (this.state != newState) {
            val prefs = state
            this.state = newState
            synchronized(listeners) {
                listeners.forEach {
                    it.onStateChanged(prefs, newState, reason)
                }
            }
        }
    }
}
