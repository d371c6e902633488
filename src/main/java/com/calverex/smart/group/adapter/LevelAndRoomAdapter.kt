/*
 * Adapts LevelOrRoomBean rows to a RecyclerView: each row's type picks a header holder or a holder
 * whose LinearLayout gets one CheckBox per room. The check boxes write straight into the list's
 * RoomEntry objects, so the caller's beans carry the selection, and the listener hears each room
 * id as it is selected or unselected. refresh swaps the whole list and redraws every row.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.R
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.view.IRoomSelectListener

/**
 * The room filter's rows: a LEVEL row shows its name, a ROOM row a check box per room. Checking a
 * room marks its entry and tells the listener.
 */
class LevelAndRoomAdapter(
    private val context: Context,
    private var list: List<LevelOrRoomBean>,
    private val listener: IRoomSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class LevelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvLevelName)
    }

    class RoomHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rooms: LinearLayout = view.findViewById(R.id.llRooms)
    }

    fun refresh(data: List<LevelOrRoomBean>) {
        list = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * The bean's type is the view type, LEVEL or ROOM, which onCreateViewHolder tells apart.
     */
    override fun getItemViewType(position: Int) = list[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Any type other than LEVEL gets a room row.
        return if (viewType == LevelOrRoomBean.LEVEL) {
            LevelHolder(inflater.inflate(R.layout.group_item_filter_level, parent, false))
        } else {
            RoomHolder(inflater.inflate(R.layout.group_item_filter_rooms, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        if (holder is LevelHolder) {
            holder.name.text = bean.name
            return
        }
        val rooms = (holder as RoomHolder).rooms
        // Holders are reused across positions, so the previous row's check boxes are cleared
        // before this row's rooms are added.
        rooms.removeAllViews()
        bean.roomBeans?.forEach { room ->
            rooms.addView(CheckBox(context).apply {
                text = room.name
                // Set before the change listener is attached, so showing the saved state does not
                // call the listener.
                isChecked = room.isCheck
                setOnCheckedChangeListener { _, checked ->
                    room.setCheck(checked)
                    if (checked) listener.selectRoom(room.roomId) else listener.unselectRoom(room.roomId)
                }
            })
        }
    }
}
