/*
 * Shows a list of devices to pick from; each row is bound by DeviceChooseViewHolder, and a tap
 * hands the device id, its DeviceType and its DeviceChooseType to the launchDatapoint callback
 * supplied by the caller.
 */
package com.calverex.smart.scene.device.choose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.DeviceChooseItemBinding
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceChooseItem

class DeviceChooseAdapter(private val launchDatapoint: (String, DeviceType, DeviceChooseType) -> Unit,):ListAdapter<DeviceChooseItem, RecyclerView.ViewHolder>(DeviceChooseDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is sound because onCreateViewHolder returns a DeviceChooseViewHolder for every
        // viewType.
        val item = getItem(position)
        (holder as DeviceChooseViewHolder).binding(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val binding = DeviceChooseItemBinding.inflate(inflater, parent, false)
        return DeviceChooseViewHolder(binding, launchDatapoint)
    }
}
