package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper

/**
 * The home's rooms under their tags for sorting: a long press drags a room (to another place or
 * under another tag), its delete icon asks to delete it. Tag headers show only when the home has
 * tags; the untagged rooms (tag 0) come under no header.
 */
class RoomsDragSortAdapter(
    val context: Context,
    val recyclerView: RecyclerView,
    val listener: RoomWithTagSortListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemDragHelper.OnItemDragListener {

    /** A row: a tag header (room null) or a room of that tag. */
    private class Row(val tagId: Long, val tagName: String, val room: RoomBean?)

    private val rows = ArrayList<Row>()
    private var dragHelper: ItemDragHelper? = null

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvRoomName)
        val ivDelete: View = view.findViewById(R.id.ivDelete)
    }

    fun setDragHelper(helper: ItemDragHelper) {
        dragHelper = helper
        helper.setOnItemDragListener(this)
    }

    fun update(data: List<RoomGroupBean>) {
        rows.clear()
        val withHeaders = data.any { it.roomGroupId != 0L }
        data.forEach { group ->
            if (withHeaders) rows.add(Row(group.roomGroupId, group.roomGroupName ?: "", null))
            group.rooms?.forEach { rows.add(Row(group.roomGroupId, group.roomGroupName ?: "", it)) }
        }
        notifyDataSetChanged()
    }

    fun deleteRoomUpdate(id: Long) {
        val index = rows.indexOfFirst { it.room?.roomId == id }
        if (index >= 0) {
            rows.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position].room == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(context).inflate(R.layout.rooms_drag_sort_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        holder as Holder
        val room = row.room
        if (room == null) {
            holder.tvName.text = row.tagName.ifEmpty { context.getString(R.string.room_no_tag_room_name) }
            holder.ivDelete.visibility = View.GONE
            holder.itemView.setOnLongClickListener(null)
        } else {
            holder.tvName.text = room.roomName
            holder.ivDelete.visibility = View.VISIBLE
            holder.ivDelete.setOnClickListener { handleItemClick(this, holder.bindingAdapterPosition, it) }
            holder.itemView.setOnLongClickListener {
                dragHelper?.startDrag(holder)
                true
            }
        }
    }

    /** A room moves to any row but the first header; it then belongs to the header above it. */
    override fun onItemMove(from: Int, to: Int): Boolean {
        if (rows[from].room == null || (to == 0 && rows[0].room == null)) {
            return false
        }
        val moved = rows.removeAt(from)
        rows.add(to, moved)
        notifyItemMoved(from, to)
        return true
    }

    /** Reports the order the rows show: each room under the nearest header above it (else tag 0). */
    override fun onDragFinished() {
        val tags = ArrayList<String>()
        val sort = LinkedHashMap<String, MutableList<String>>()
        var tagId = 0L
        rows.forEach { row ->
            if (row.room == null) {
                tagId = row.tagId
                if (tagId != 0L) tags.add(tagId.toString())
                sort.getOrPut(tagId.toString()) { ArrayList() }
            } else {
                sort.getOrPut(tagId.toString()) { ArrayList() }.add(row.room.roomId.toString())
            }
        }
        listener.onSortChanged(tags, sort)
    }

    companion object {
        /** A room row's delete icon. */
        @JvmStatic
        fun handleItemClick(adapter: RoomsDragSortAdapter, position: Int, view: View) {
            val row = adapter.rows.getOrNull(position) ?: return
            val room = row.room ?: return
            adapter.listener.onDeleteRoom(row.tagId, position, room.roomId, room.roomName ?: "", room.devSize)
        }
    }
}
