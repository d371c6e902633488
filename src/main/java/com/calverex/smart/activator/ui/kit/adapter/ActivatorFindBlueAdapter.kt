/*
 * Shows scanned Bluetooth devices through a ListAdapter. Each newly submitted list is compared
 * with the current one using DIFF, and only rows that changed are bound again. Each row is
 * inflated from the find-blue item layout and filled by its holder's binding call.
 */
package com.calverex.smart.activator.ui.kit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R

/** The devices found over Bluetooth, side by side in the find dialog: icon and name each. */
class ActivatorFindBlueAdapter(private val context: Context) :
    ListAdapter<ThingActivatorScanDeviceBean, ActivatorFindBlueViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivatorFindBlueViewHolder =
        ActivatorFindBlueViewHolder(
            LayoutInflater.from(context).inflate(R.layout.activator_item_find_blue, parent, false)
        )

    override fun onBindViewHolder(holder: ActivatorFindBlueViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ThingActivatorScanDeviceBean>() {
            // Rows are matched by uniqueId, so a device found again in a later list is updated in
            // place instead of being removed and added back.
            override fun areItemsTheSame(oldItem: ThingActivatorScanDeviceBean, newItem: ThingActivatorScanDeviceBean) =
                oldItem.uniqueId == newItem.uniqueId

            // Only the name and icon are compared, so a matched row is bound again only when one
            // of them changes; changes to other fields leave the row as it was.
            override fun areContentsTheSame(oldItem: ThingActivatorScanDeviceBean, newItem: ThingActivatorScanDeviceBean) =
                oldItem.name == newItem.name && oldItem.icon == newItem.icon
        }
    }
}
