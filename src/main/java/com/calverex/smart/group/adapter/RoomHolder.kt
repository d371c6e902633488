package com.calverex.smart.group.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One room chip of [RoomAdapter]: the room name, which the adapter styles as selected or not.
 */
class RoomHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvLevelName: TextView = view.findViewById(com.calverex.smart.group.R.id.tv_level_name)
}
