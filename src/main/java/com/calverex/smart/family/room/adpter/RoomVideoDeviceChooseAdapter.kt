/*
 * Shows a room's camera devices in a list and lets the user pick exactly one. updateDeviceList
 * replaces the backing list and remembers the device that was checked at load time as the default.
 * Tapping a row or its checkbox clears every check flag and checks the tapped device. It then
 * tells the callback whether the choice differs from that default and redraws all rows. getList
 * hands out the same list, so a caller reads the choice from the beans' flags.
 */
package com.calverex.smart.family.room.adpter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.widget.ThingSimpleDraweeView

class RoomVideoDeviceChooseAdapter(val context: Context, val callback: ChooseRoomIpcDevBeanCallBack) :
    RecyclerView.Adapter<RoomVideoDeviceChooseAdapter.VideoDevViewHolder>() {
    /**
     * addAll stores references, so singleCheckItem changes the caller's bean objects in place.
     */
    private val mAllIpcDevList = ArrayList<RoomVideoDevBean>()
    /**
     * devId checked when the list was loaded, or empty when none was; singleCheckItem never
     * updates it.
     */
    private var defaultSelectId = ""
    override fun getItemCount(): Int {
        return mAllIpcDevList.size
    }

    /**
     * Returns the live list rather than a copy; edits show on screen only after a notify.
     */
    fun getList():ArrayList<RoomVideoDevBean>{
        return mAllIpcDevList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDeviceList(list: ArrayList<RoomVideoDevBean>) {
        mAllIpcDevList.clear()
        mAllIpcDevList.addAll(list)
        // Only the first checked bean counts: for A unchecked, B checked and C checked, the
        // default is B.
        defaultSelectId = mAllIpcDevList.firstOrNull { it.isChecked }?.devId ?: ""
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VideoDevViewHolder, position: Int) {
        val dev = mAllIpcDevList[position]
        // Holders are recycled, so check state and listeners are set again on every bind.
        holder.checkbox.setChecked(dev.isChecked)
        holder.imvIcon.setImageURI(dev.devIcon)
        holder.tvDevName.text = dev.devName
        holder.itemView.setOnClickListener {
           singleCheckItem(dev)
        }
        holder.checkbox.setOnClickListener{
            singleCheckItem(dev)
        }

        // With 3 rows, row 0 gets top corners, row 1 the flat colour and row 2 bottom corners; a
        // lone row gets all corners rounded.
        if (mAllIpcDevList.size == 1) {
            holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
        } else if (position == mAllIpcDevList.size - 1) {
            holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
        } else {
            holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun singleCheckItem(dev : RoomVideoDevBean) {
        // Clearing every flag first leaves at most one checked afterwards.
        mAllIpcDevList.forEach {
            it.isChecked = false
        }
        // Matches by devId, so the first bean sharing the tapped id is the one checked.
        val bean = mAllIpcDevList.firstOrNull { dev.devId == it.devId }
        bean?.isChecked = true
        // True when the tap moves away from the load-time choice; false when it returns to it.
        callback.onCheck(defaultSelectId != dev.devId)
        // A full refresh redraws the previously checked row, wherever it is.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoDevViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_layout_room_video, parent, false)
        return VideoDevViewHolder(view)
    }

    inner class VideoDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imvIcon: ThingSimpleDraweeView = itemView.findViewById<ThingSimpleDraweeView>(R.id.imvIcon)
        val tvDevName: TextView = itemView.findViewById<TextView>(R.id.tvDevName)
        val checkbox: CheckBoxWithAnim = itemView.findViewById<CheckBoxWithAnim>(R.id.checkBox)

    }
}
