/*
 * Holds the views of one device row, found once when the holder is built so binding only sets
 * their content. The two subclasses add no views; they give the added and not-added lists distinct
 * holder types over the same row.
 */
package com.calverex.smart.group.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.R
import com.facebook.drawee.view.SimpleDraweeView

/** A row of the group page's device lists (group_recycle_item_standard_sigmesh). */
open class GroupDeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The declared types are non-null, so a row layout missing any of these ids fails when the
     * holder is built.
     */
    val imgIcon: ImageView = itemView.findViewById(R.id.imgIcon)
    val imgDevice: SimpleDraweeView = itemView.findViewById(R.id.imgDevice)
    val tvDeviceName: TextView = itemView.findViewById(R.id.tvDeviceName)
    val tvOnLine: TextView = itemView.findViewById(R.id.tvOnLine)
    val tvConnectCloud: TextView = itemView.findViewById(R.id.tvConnectCloud)
    val tvRoomName: TextView = itemView.findViewById(R.id.tvRoomName)
    val tvHomeName: TextView = itemView.findViewById(R.id.tvHomeName)
}

class AddedDeviceHolder(itemView: View) : GroupDeviceHolder(itemView)

class NotAddedDeviceHolder(itemView: View) : GroupDeviceHolder(itemView)
