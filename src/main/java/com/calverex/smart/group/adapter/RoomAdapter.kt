/*
 * Shows a list of RoomEntry items as toggleable labels and reports each toggle to the
 * IRoomSelectListener. onBindViewHolder draws each row from the entry's isCheck flag and sets a
 * click handler. handleRoomClick flips that flag on the shared entry, redraws the same view
 * directly without notifying the adapter, and then calls selectRoom or unselectRoom with the room
 * id. Because the flag is stored on the entry, a rebind after scrolling shows the toggled state.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.view.IRoomSelectListener
import com.calverex.smart.theme.R

/**
 * 房间adapter
 */
class RoomAdapter(
    private val mContext: Context,
    private val list: ArrayList<RoomEntry>,
    private val istener: IRoomSelectListener
) : RecyclerView.Adapter<RoomHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        val roomBean = list[position]
        holder.tvLevelName.text = roomBean.name
        // Bold text follows the selection flag, so selected rooms show as bold and unselected ones
        // as regular.
        holder.tvLevelName.paint?.isFakeBoldText = roomBean.isCheck
        if (roomBean.isCheck) {
            holder.tvLevelName.setTextColor(mContext.resources.getColor(R.color.thing_theme_color_m1))
            holder.tvLevelName.setBackgroundResource(com.calverex.smart.group.R.drawable.sku_room_selected_bg)
        } else {
            holder.tvLevelName.setTextColor(mContext.resources.getColor(R.color.thing_theme_color_b5_n3))
            holder.tvLevelName.setBackgroundResource(com.calverex.smart.group.R.drawable.sku_pop_room_bg)
        }
        // The listener is set again on every bind, so a recycled holder always acts on the entry
        // it currently shows.
        holder.tvLevelName.setOnClickListener { handleRoomClick(roomBean, holder, this, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
        val view =
            LayoutInflater.from(mContext).inflate(com.calverex.smart.group.R.layout.sku_item_room, parent, false)
        return RoomHolder(view)
    }

    companion object {
        @JvmStatic
        fun handleRoomClick(roomBean: RoomEntry, holder: RoomHolder, adapter: RoomAdapter, v: View) {
            // The view is redrawn before the flag flips. The branch taken is the old state, so a
            // checked room becomes unchecked and is reported through unselectRoom.
            if (roomBean.isCheck) {
                holder.tvLevelName.setTextColor(adapter.mContext.resources.getColor(R.color.thing_theme_color_b5_n3))
                holder.tvLevelName.setBackgroundResource(com.calverex.smart.group.R.drawable.sku_pop_room_bg)
                roomBean.isCheck = false
                holder.tvLevelName.paint?.isFakeBoldText = false
                adapter.istener.unselectRoom(roomBean.roomId)
            } else {
                holder.tvLevelName.setTextColor(adapter.mContext.resources.getColor(R.color.thing_theme_color_m1))
                holder.tvLevelName.setBackgroundResource(com.calverex.smart.group.R.drawable.sku_room_selected_bg)
                roomBean.isCheck = true
                holder.tvLevelName.paint?.isFakeBoldText = true
                adapter.istener.selectRoom(roomBean.roomId)
            }
        }
    }
}
