/*
 * Tells RecyclerView's diffing how to match room filter rows across list updates. It matches rows
 * by roomId, then compares their shown fields to decide whether a matched row needs rebinding.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.DiffUtil

internal object RoomFilterDiff : DiffUtil.ItemCallback<RoomFilterData>() {
    override fun areContentsTheSame(
        oldItem: RoomFilterData,
        newItem: RoomFilterData
    ): Boolean {
        // Called only for pairs already matched by roomId, so roomId is not compared here; a
        // change in any of these five fields rebinds the row.
        return oldItem.roomGroupId == newItem.roomGroupId
                && oldItem.roomGroupName == newItem.roomGroupName
                && oldItem.roomGroupIndex == newItem.roomGroupIndex
                && oldItem.roomName == newItem.roomName
                && oldItem.checked == newItem.checked
    }

    override fun areItemsTheSame(
        oldItem: RoomFilterData,
        newItem: RoomFilterData
    ): Boolean {
        return oldItem.roomId == newItem.roomId
    }
}
