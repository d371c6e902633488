/*
 * Renders a grid of room names. The room given as checked to updateData is drawn with a layered
 * background tinted with theme colour m1 and text in the same colour; every other room gets the
 * unselected shape. A click only reports the room to the listener, and the checked room changes
 * only through updateData or clearSelectRoom. clearSelectRoom redraws only when a room was
 * actually checked.
 */
package com.calverex.smart.activator.search.result.room

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ConfigItemSubSelectRoomItemBinding
import com.calverex.smart.family.bean.RoomBean
import java.util.ArrayList

class RoomItemSelectAdapter(val context: Context) :
    RecyclerView.Adapter<RoomItemSelectAdapter.RoomItemViewHolder>() {
    private var listener: OnRoomItemClickListener? = null
    private var rooms: List<RoomBean> = ArrayList()
    private var checkedRoom: RoomBean? = null

    class RoomItemViewHolder(itemView: ConfigItemSubSelectRoomItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvRoomName: TextView = itemView.tvRoomName
    }

    fun setRoomItemClickListener(listener: OnRoomItemClickListener) {
        this.listener = listener
    }

    interface OnRoomItemClickListener {
        fun onItemClick(room: RoomBean)
    }

    override fun getItemCount(): Int {
        return rooms.size
    }

    fun clearSelectRoom() {
        if (checkedRoom != null) {
            checkedRoom = null
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces both the rooms and the checked room, then rebinds every item.
     */
    fun updateData(rooms: List<RoomBean>, checkedRoom: RoomBean?) {
        this.rooms = rooms
        this.checkedRoom = checkedRoom
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RoomItemViewHolder, position: Int) {
        val roomBean = rooms[position]

        holder.tvRoomName.text = rooms[position].roomName
        // The checked room is found by comparing room ids, so a different RoomBean instance with
        // the same id is still highlighted.
        if (checkedRoom != null && checkedRoom!!.getRoomId() == roomBean.getRoomId()) {
            val lightDrawable =
                context.resources.getDrawable(R.drawable.config_room_text_selected_layer) as LayerDrawable
            lightDrawable.setColorFilter(
                PorterDuffColorFilter(
                    context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1),
                    PorterDuff.Mode.SRC_ATOP
                )
            )
            holder.tvRoomName.background = lightDrawable
            holder.tvRoomName.setTextColor(context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1))
        } else {
            holder.tvRoomName.setBackgroundResource(R.drawable.config_room_text_unselected_shape)
            holder.tvRoomName.setTextColor(context.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n1))
        }
        // The position is captured at bind time. This holds because every data change goes through
        // notifyDataSetChanged, which rebinds all items.
        holder.tvRoomName.setOnClickListener {
            listener?.onItemClick(rooms[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomItemViewHolder {
        val binding =
            ConfigItemSubSelectRoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomItemViewHolder(binding)
    }
}
