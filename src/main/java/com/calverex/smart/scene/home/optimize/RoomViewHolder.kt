/*
 * Sets a room row's title to "group / room" when a group name exists, otherwise to the room name,
 * or to the ungrouped label for an empty name or id 0.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.RoomGroupItemBinding

class RoomViewHolder(
    private val binding: RoomGroupItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(bean: RoomBelongData, position: Int) {
        binding.tvRoomName.text =
            if (bean.roomGroupName.isNullOrEmpty()) {
                // This check runs only without a group name; either condition alone selects the
                // ungrouped label.
                if (bean.roomName.isEmpty() || bean.roomId == 0L) {
                    // 如果是未分组房间，特殊显示文案
                    itemView.context.getString(R.string.scene_ungrouped)
                } else {
                    bean.roomName
                }
            } else {
                // 房间组 / 房间名
                LoginUtils.concatThree(bean.roomGroupName, " / ", bean.roomName)
            }
    }
}
