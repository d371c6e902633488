/*
 * Exercises the state holder that every DeviceListConfig carries, which starts in STATE_NORMAL. A
 * listener registered twice is told once per real change. A switch to the state already held
 * notifies no one. After unregistering, later switches stay silent. isInStates is true when the
 * current state is any of those given.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeviceListStateHolderImplTest {
    @Test
    fun aSwitchTellsEachListenerOnceAndASwitchToTheSameStateNone() {
        val holder = DeviceListConfig.Builder().config.deviceListStateHolder
        assertTrue(holder.isInStates(DeviceListState.STATE_NORMAL))
        val heard = mutableListOf<String>()
        val listener = object : IDeviceListStateChangeListener {
            override fun onStateChanged(oldState: DeviceListState, newState: DeviceListState, reason: String) {
                heard += "$oldState>$newState:$reason"
            }
        }
        holder.registerListener(listener)
        holder.registerListener(listener)
        holder.switchState(DeviceListState.STATE_ACC_1_UPDATING, "start")
        // Already in STATE_ACC_1_UPDATING, so "again" produces no callback.
        holder.switchState(DeviceListState.STATE_ACC_1_UPDATING, "again")
        holder.unregisterListener(listener)
        // The holder still changes state after unregistering; only the callback is missing.
        holder.switchState(DeviceListState.STATE_NORMAL, "timeout")
        assertEquals(listOf("STATE_NORMAL>STATE_ACC_1_UPDATING:start"), heard)
        assertTrue(holder.isInStates(DeviceListState.STATE_ACC_2, DeviceListState.STATE_NORMAL))
    }
}
