/*
 * Shows room groups as a vertical list, and each group lays out its rooms in a three-column grid
 * through a nested RoomItemSelectAdapter. The selected room lives in roomBean on this outer
 * adapter. A click in any grid stores that room and rebinds every group, so only the group that
 * contains it shows a highlight. If nothing is selected yet, binding position 0 picks that group's
 * first room as the default.
 */
package com.calverex.smart.activator.search.result.room

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.databinding.ConfigItemSubSelectRoomGroupBinding
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import java.util.ArrayList

class RoomGroupSelectAdapter(val context: Context) :
    RecyclerView.Adapter<RoomGroupSelectAdapter.RoomGroupViewHolder>() {
    private var roomGroups: List<RoomGroupBean> = ArrayList()
    var roomBean: RoomBean? = null

    class RoomGroupViewHolder(itemView: ConfigItemSubSelectRoomGroupBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val recyclerView: RecyclerView
        /**
         * The lazy adapter is created during init, when it is attached to the grid.
         */
        val adapter by lazy {
            RoomItemSelectAdapter(itemView.root.context)
        }
        val tvTagTitle: TextView

        init {
            recyclerView = itemView.rcvRooms
            recyclerView.layoutManager = GridLayoutManager(itemView.root.context, 3)
            recyclerView.adapter = adapter
            tvTagTitle = itemView.tvTagTitle
            // Each side gets half the space, so neighbouring cells end up a full space apart.
            // Example: a 10dp dimension gives 5 per side, so there is 10 between items and 5 at
            // the outer edges.
            val space =
                itemView.root.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_10)
            recyclerView.addItemDecoration(RoomItemDecoration(space.toInt()))
        }

    }

    class RoomItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space / 2
            outRect.top = space / 2
            outRect.bottom = space / 2
            outRect.right = space / 2
        }

    }

    override fun getItemCount(): Int {
        return roomGroups.size
    }

    /**
     * Stores the given list as it is and redraws every group.
     */
    fun updateData(groups: List<RoomGroupBean>) {
        this.roomGroups = groups
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RoomGroupViewHolder, position: Int) {
        val roomGroup = roomGroups[position]

        holder.tvTagTitle.visibility = View.VISIBLE
        // An unnamed group is labelled with the placeholder string only when there are several
        // groups. A lone unnamed group has its title hidden.
        if (roomGroup.roomGroupName.isEmpty()) {
            if (roomGroups.size > 1) {
                holder.tvTagTitle.text = context.getString(R.string.room_no_tag_room_name)
            } else {
                holder.tvTagTitle.visibility = View.GONE
            }
        } else {
            holder.tvTagTitle.text = roomGroup.roomGroupName
        }
        // The default selection reads rooms[0], so the first group must have at least one room.
        if (roomBean == null && position == 0) {
            roomBean = roomGroup.rooms[0]
        }
        // Only the grid that holds the selected room receives it. The others get null, so they
        // show no highlight.
        val hasSelectRoom = hasSelectRoom(roomGroup.rooms)
        holder.adapter.updateData(roomGroup.rooms, if (hasSelectRoom) roomBean else null)
        // The listener is replaced on every bind. A click rebinds all groups so that the old
        // highlight is cleared in the other grids.
        holder.adapter.setRoomItemClickListener(object : RoomItemSelectAdapter.OnRoomItemClickListener {
            override fun onItemClick(room: RoomBean) {
                roomBean = room
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Matches by roomId rather than by object identity.
     */
    private fun hasSelectRoom(rooms: MutableList<RoomBean>): Boolean {
        rooms.forEach {
            if (roomBean != null && it.roomId == roomBean!!.roomId) return true
        }
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomGroupViewHolder {
        val binding =
            ConfigItemSubSelectRoomGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomGroupViewHolder(binding)
    }
}
