/*
 * Binds one room filter chip. It sets a click handler that reports the room id and the current row
 * position. It styles the chip bold with accent fill when checked, or normal otherwise, and shows
 * the room name prefixed by its group name when the room has one.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.home.databinding.RoomChooseItemBinding
import com.calverex.smart.theme.R

class RoomFilterViewHolder(
    private val binding: RoomChooseItemBinding,
    private val listener: OnRoomClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * sceneType is accepted but not read in this method; only bean drives the result.
     */
    fun binding(sceneType: Int, bean: RoomFilterData) {
        // The listener is replaced on each bind and reports the holder's current position at click time.
        binding.root.setOnClickListener {
            listener.onClick(bean.roomId, bindingAdapterPosition)
        }

        // 处理选中状态
        if(bean.checked == true) {
            // Reached only when checked is exactly true; a null checked value takes the normal
            // styling below.
            with(binding.root) {
                setTypeface(null, Typeface.BOLD)
                setFillColor(ContextCompat.getColor(context, R.color.thing_theme_color_m1))
                setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_m1_n1))
            }
        } else {
            // Both branches set typeface, fill and text color, so a recycled chip never keeps the
            // previous item's selected styling.
            with(binding.root) {
                setTypeface(null, Typeface.NORMAL)
                setFillColor(ContextCompat.getColor(context, R.color.thing_theme_color_b1_n9))
                setTextColor(ContextCompat.getColor(context, R.color.thing_theme_color_b1_n2))
            }
        }
        // A null or empty group name shows the bare room name; otherwise group and room are
        // joined, e.g. group "Floor 1" and room "Kitchen" give "Floor 1 / Kitchen".
        binding.root.text =
            if (bean.roomGroupName.isNullOrEmpty()) {
                bean.roomName
            } else {
                LoginUtils.concatThree(bean.roomGroupName, " / ", bean.roomName)
            }
    }
}
