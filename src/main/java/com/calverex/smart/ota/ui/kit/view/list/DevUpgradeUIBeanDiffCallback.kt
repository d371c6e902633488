/*
 * Lets DiffUtil match DevUIItem rows, upgrade rows by device id and gateway-name rows by gateway
 * name, then compares matched rows with equals.
 */
package com.calverex.smart.ota.ui.kit.view.list

import androidx.recyclerview.widget.DiffUtil

import com.calverex.smart.ota.ui.kit.bean.DevUIItem

class DevUpgradeUIBeanDiffCallback : DiffUtil.ItemCallback<DevUIItem>() {

    /**
     * Any other pairing, including two different item kinds, returns false, so DiffUtil removes
     * and reinserts the row instead of updating it.
     */
    override fun areItemsTheSame(oldItem: DevUIItem, newItem: DevUIItem) =
        if (oldItem is DevUIItem.UpgradeDevItem && (newItem is DevUIItem.UpgradeDevItem)) {
            oldItem.data.devId == newItem.data.devId
        } else if (oldItem is DevUIItem.GwNameItem && (newItem is DevUIItem.GwNameItem)) {
            oldItem.data.gwName == newItem.data.gwName
        } else false


    override fun areContentsTheSame(oldItem: DevUIItem, newItem: DevUIItem): Boolean {
        return newItem == oldItem
    }

}
