/*
 * Tells DiffUtil which device-filter rows are the same row and whether a row needs rebinding. Rows
 * are matched by view type plus device id and room id, and their contents are compared by their
 * data parts.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

object ComprehensiveDeviceFilterDiff : DiffUtil.ItemCallback<ComprehensiveDeviceFilterData>() {
    /**
     * The view type is not compared here, because DiffUtil calls this only for pairs that
     * areItemsTheSame has already matched, and that check includes the view type.
     */
    override fun areContentsTheSame(
        oldItem: ComprehensiveDeviceFilterData,
        newItem: ComprehensiveDeviceFilterData
    ): Boolean {
        // Both parts must be equal; a missing part matches only a missing part
        return oldItem.deviceData == newItem.deviceData && oldItem.roomData == newItem.roomData
    }

    override fun areItemsTheSame(
        oldItem: ComprehensiveDeviceFilterData,
        newItem: ComprehensiveDeviceFilterData
    ): Boolean {
        if (oldItem.viewType != newItem.viewType) {
            return false
        }
        // The ids are compared through safe calls, so two rows that both lack device data count as
        // a match here. For example, two room rows with roomId "r1" and no device data are the
        // same item.
        if (oldItem.deviceData?.deviceId != newItem.deviceData?.deviceId) {
            return false
        }
        if (oldItem.roomData?.roomId != newItem.roomData?.roomId) {
            return false
        }
        return true
    }
}
