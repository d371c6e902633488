/*
 * Turns a submitted list of DeviceBean into cells: ListAdapter diffs it with OfflineDeviceDiff,
 * which keys rows by devId, and each bound row takes its device through ViewHolder.bind.
 */
package com.calverex.smart.scene.home.offline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.SceneDialogFragmentOfflineDeviceItemBinding
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The offline devices of a scene, one cell each with the device's icon and name.
 */
class SceneOfflineDeviceListAdapter :
    ListAdapter<DeviceBean, SceneOfflineDeviceListAdapter.ViewHolder>(OfflineDeviceDiff) {

    class ViewHolder(private val binding: SceneDialogFragmentOfflineDeviceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(device: DeviceBean) {
            // A null name is passed as an empty title rather than skipped.
            binding.thingDeviceCell.setTitle(device.name ?: "")
            device.iconUrl?.let { binding.thingDeviceCell.setIcon(it) }
        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row itself; parent only supplies the
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SceneDialogFragmentOfflineDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object OfflineDeviceDiff : DiffUtil.ItemCallback<DeviceBean>() {
        override fun areItemsTheSame(oldItem: DeviceBean, newItem: DeviceBean): Boolean = oldItem.devId == newItem.devId

        /**
         * Only name and iconUrl are compared, the two fields bind shows, so a change elsewhere in
         * DeviceBean does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: DeviceBean, newItem: DeviceBean): Boolean =
            oldItem.name == newItem.name && oldItem.iconUrl == newItem.iconUrl
    }
}
