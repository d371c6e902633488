/*
 * Lists a room's tag groups with a check mark on the selected one, plus a trailing "add tag" row
 * only when the whole-house service reports pro mode. update loads the selected id together with a
 * copy of the list. Tapping another tag changes currentTagId and redraws, and tapping the add row
 * calls listener.onAddTag. Callers read the selection back from currentTagId, which only this
 * adapter can set.
 */
package com.calverex.smart.family.room.adpter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class RoomTagUpdateAdapter(val listener: RoomTagUpdateAddTagListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var currentTagId = 0L
        private set

    private val roomTagList = arrayListOf<RoomGroupBean>()

    /**
     * Looked up once on first access; it is null when the service is unavailable, and null counts
     * as not pro mode.
     */
    val isProMode: Boolean? by lazy {
        serviceOf(AbsWholeHouseService::class)?.isWholeHouseProMode
    }

    override fun getItemCount(): Int {
        // Pro mode adds one row at position roomTagList.size for the add-tag entry.
        return if (isProMode == true) roomTagList.size + 1
        else return roomTagList.size
    }

    // 0: room tag item, 1: trailing "add tag" item
    override fun getItemViewType(position: Int): Int {
        // Outside pro mode the position never reaches roomTagList.size, so every row is a tag row.
        return if (position == roomTagList.size) 1
        else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TagViewHolder -> {
                val roomTag = roomTagList[position]
                holder.run {
                    // An empty or null group name shows a placeholder string.
                    tvTagName.text = if (TextUtils.isEmpty(roomTag.roomGroupName)) {
                        tvTagName.context.getString(R.string.room_no_tag_room_name)
                    } else {
                        roomTag.roomGroupName
                    }

                    imvChoice.visibility = if (currentTagId == roomTag.roomGroupId) View.VISIBLE
                    else View.INVISIBLE
                }

                // Selecting only changes currentTagId and redraws every row so the old check mark
                // clears; nothing is reported to the listener, and tapping the already selected
                // tag does nothing.
                holder.itemView.setOnClickListener {
                    if (currentTagId != roomTag.roomGroupId) {
                        currentTagId = roomTag.roomGroupId
                        notifyDataSetChanged()
                    }
                }

                // Rounds corners the same way as the scene list: a lone row all round, the first
                // row on top, the last row on the bottom, and middle rows flat.
                if (roomTagList.size == 1){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                } else if(position == 0){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                }else if (position == roomTagList.size - 1){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                }else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
            }
            is AddTagViewHolder -> {
                holder.tvTagName.setOnClickListener {
                    listener.onAddTag()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout_roomtag_update, parent, false)
            TagViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout_roomtag_update_addtag, parent, false)
            AddTagViewHolder(view)
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list stay
     * hidden until update is called again.
     */
    fun update(cTagId: Long, list: ArrayList<RoomGroupBean>) {
        currentTagId = cTagId
        roomTagList.clear()
        roomTagList.addAll(list)
        notifyDataSetChanged()
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions throw if the inflated layout lacks these ids.
         */
        val tvTagName = itemView.findViewById<TextView>(R.id.tvTagName)!!
        val imvChoice = itemView.findViewById<ImageView>(R.id.imvTag)!!
    }

    inner class AddTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTagName = itemView.findViewById<TextView>(R.id.tvAddTag)!!
    }
}
