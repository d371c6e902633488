package com.calverex.smart.scene.device.choose

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.scene.model.device.DeviceChooseItem

/** Device rows are matched by device id; a row changes when any of its fields does. */
object DeviceChooseDiff : DiffUtil.ItemCallback<DeviceChooseItem>() {
    override fun areItemsTheSame(oldItem: DeviceChooseItem, newItem: DeviceChooseItem) = oldItem.deviceId == newItem.deviceId
    override fun areContentsTheSame(oldItem: DeviceChooseItem, newItem: DeviceChooseItem) = oldItem == newItem
}
