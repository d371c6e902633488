/*
 * Diffs DeviceActionDetailBean lists for the adapter. Two items count as the same row when their
 * hash codes match, and as unchanged when their function names match.
 */
package com.calverex.smart.scene.device.datapoint

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.device.DeviceActionDetailBean

internal object DatapointListDiff : DiffUtil.ItemCallback<DeviceActionDetailBean>() {
    override fun areItemsTheSame(
        oldItem: DeviceActionDetailBean,
        newItem: DeviceActionDetailBean
    ): Boolean = oldItem.hashCode() == newItem.hashCode()

    /**
     * TextUtils.equals treats two null names as equal.
     */
    override fun areContentsTheSame(
        oldItem: DeviceActionDetailBean,
        newItem: DeviceActionDetailBean
    ): Boolean = TextUtils.equals(oldItem.functionName, newItem.functionName)
}
