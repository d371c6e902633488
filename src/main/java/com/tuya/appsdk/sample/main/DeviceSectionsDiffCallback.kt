/*
 * Compares a saved snapshot of device-list rows with the adapter's current rows so DiffUtil can
 * compute updates. The new side is read live from adapter.items, so the adapter must already hold
 * the new list before the diff runs, and that list must not change while the diff is being
 * calculated.
 */
package com.tuya.appsdk.sample.main

import androidx.recyclerview.widget.DiffUtil
import com.tuya.appsdk.sample.main.MainSampleListActivity.DeviceAdapter
import com.tuya.appsdk.sample.main.MainSampleListActivity.HomeDeviceItem

class DeviceSectionsDiffCallback(
    oldItems: List<HomeDeviceItem>,
    adapter: DeviceAdapter
) : DiffUtil.Callback() {
    private val oldItems = oldItems
    private val adapter: DeviceAdapter = adapter

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return adapter.items.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = adapter.items[newItemPosition]
        // Identity depends only on the adapter's keyOf, so rows with equal keys count as the same
        // row even when their contents differ.
        return adapter.keyOf(oldItem) == adapter.keyOf(newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = adapter.items[newItemPosition]
        if (oldItem is HomeDeviceItem.Header && newItem is HomeDeviceItem.Header) {
            return oldItem == newItem
        }
        // A device row counts as unchanged only when its section, name, online flag and dps all
        // match; changes to any other bean field do not redraw it.
        if (oldItem is HomeDeviceItem.Device && newItem is HomeDeviceItem.Device) {
            val oldDevice = oldItem.bean
            val newDevice = newItem.bean
            return oldItem.section == newItem.section &&
                    oldDevice.name == newDevice.name &&
                    oldDevice.isOnline == newDevice.isOnline &&
                    oldDevice.dps == newDevice.dps
        }
        // A header compared with a device row is always reported as changed.
        return false
    }
}
