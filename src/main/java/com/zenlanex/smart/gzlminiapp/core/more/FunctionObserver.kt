/*
 * Passes each LiveData value on to a callback, using a fixed kind number to choose whether the
 * value goes straight through or through a static forwarding helper on one of several cell or
 * activity classes.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import androidx.lifecycle.Observer
import com.calverex.device.base.info.cell.DevEditIconCell
import com.calverex.device.base.info.cell.DevEditNameCell
import com.calverex.device.base.info.cell.DevEditPositionCell
import com.calverex.device.base.info.cell.DeviceIconCell
import com.calverex.smart.device.restart.DeviceRestartTimerSettingActivity

/**
 * 按 kind 将 LiveData 的值转发给对应的回调。
 */
class FunctionObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 through 21 all hand the value to callback unchanged, so splitting them into
        // separate branches does not change the result.
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 -> callback.invoke(value)
            18, 19, 20, 21 -> callback.invoke(value)
            // Each kind from 22 on gives its helper both the raw value and the callback.
            22 -> DevEditIconCell.forwardIconValue(value, callback)
            23 -> DevEditNameCell.forwardNameValue(value, callback)
            24 -> DevEditPositionCell.forwardPositionValue(value, callback)
            25 -> DevEditPositionCell.forwardPositionState(value, callback)
            26 -> DeviceIconCell.forwardIconValue(value, callback)
            27 -> DeviceIconCell.forwardIconState(value, callback)
            // Any kind not matched above, such as 29 or a negative number, falls to
            // forwardTimerState.
            28 -> DeviceRestartTimerSettingActivity.forwardTimerValue(value, callback)
            else -> DeviceRestartTimerSettingActivity.forwardTimerState(value, callback)
        }
    }
}
