package com.calverex.smart.scene.home.optimize

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DeviceFilterItemBinding

class DeviceFilterViewHolder(
    private val binding: DeviceFilterItemBinding,
    private val listener: OnDeviceClickListener
) :
    RecyclerView.ViewHolder(binding.root) {
    fun binding(sceneType: Int, bean: DeviceFilterData) {
        // The listener is set again on every bind. It reports the holder's current position at
        // click time.
        binding.root.setOnClickListener {
            listener.onClick(bean.deviceId, bindingAdapterPosition)
        }
        binding.imgSdvIcon.setImageURI(bean.deviceIcon)
        binding.tvTitle.text = bean.deviceName
        binding.ivCheck.isVisible = bean.checked
    }
}
