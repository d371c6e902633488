/*
 * Shows the rooms inside a tag and the rooms outside it as one flat RecyclerView list, with a
 * title row at position 0, the in-tag rooms next, a description row after them, and the out-of-tag
 * rooms last. getItemViewType maps each position to a RoomTagUIItemType from the sizes of
 * mRoomList and mOutRoomList. onCreateViewHolder inflates the binding for that type, and
 * onBindViewHolder fills the row and picks a rounded background from the row's place in its group.
 * Callers swap in new lists through notifyDataChange, which rebinds everything. Delete and add
 * taps go to itemClick, and pressing an in-tag row's handle starts a drag on mMenuRecyclerView.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomTagManagerMoreRoomDescBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagerRoomNameItemBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagmentOutRoomItemBinding
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentInRoomItemBinding
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

class RoomTagManagementAdapter(
    val context: Context,
    val mMenuRecyclerView: SwipeMenuRecyclerView,
    val itemClick: RoomTagItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Formatted into the title row's text; it stays empty until the three-argument
     * notifyDataChange sets it.
     */
    var roomTag: String = ""
    /**
     * Rooms already in the tag, shown at positions 1 through mRoomList.size; notifyDataChange
     * stores the caller's list object as is.
     */
    var mRoomList = ArrayList<RoomBean>()
    /**
     * Rooms outside the tag, shown after the description row.
     */
    var mOutRoomList = ArrayList<RoomBean>()

    /**
     * Listeners are set again on every bind so that a recycled holder acts on the room it
     * currently shows, not on an earlier one.
     */
    private fun onRoomItemViewHolder(roomItemViewHolder: RoomItemViewHolder, roomBean: RoomBean) {
        roomItemViewHolder.tvRoom.text = roomBean.roomName
        val roomDeviceDesc = context.getString(
            R.string.homeadv_room_list_item_device_num_des,
            roomBean.devSize
        )
        // The device count goes through a format string; if that formats to an empty string, the
        // count view is hidden rather than left blank.
        if (TextUtils.isEmpty(roomDeviceDesc)) {
            roomItemViewHolder.tvDevNum.visibility = View.GONE
        } else {
            roomItemViewHolder.tvDevNum.text = roomDeviceDesc
            roomItemViewHolder.tvDevNum.visibility = View.VISIBLE
        }

        roomItemViewHolder.imvDelete.setOnClickListener {
            itemClick.onDeleteRoom(roomBean)
        }

        // Start dragging the row as soon as the handle is pressed
        roomItemViewHolder.rlTouvh.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // The listener returns false, so the touch is not consumed and the row still gets
                // its normal touch handling after the drag starts.
                mMenuRecyclerView.startDrag(roomItemViewHolder)
            }
            false
        }
    }

    /**
     * A null room returns before any view is touched.
     */
    private fun onOutRoomItemViewHolder(
        roomItemViewHolder: RoomOutTagItemViewHolder,
        roomBean: RoomBean?
    ) {
        if (null == roomBean) {
            return
        }
        roomItemViewHolder.tvRoom.text = roomBean.roomName
        val roomDeviceDesc = context.getString(
            R.string.homeadv_room_list_item_device_num_des,
            roomBean.devSize
        )
        // With tag name T and count text D this shows "T|D", or just D when T is empty; when D is
        // empty it shows T alone, with no separator.
        roomItemViewHolder.tvRoomTagDesc.text =
            if (TextUtils.isEmpty(roomDeviceDesc)) roomBean.tagName
            else (if (!TextUtils.isEmpty(roomBean.tagName)) "${roomBean.tagName}|" else "") + roomDeviceDesc
        // TextUtils.isEmpty also treats null as empty, so a row with neither tag name nor count
        // text is hidden.
        if (TextUtils.isEmpty(roomItemViewHolder.tvRoomTagDesc.text)) {
            roomItemViewHolder.tvRoomTagDesc.visibility = View.GONE
        } else {
            roomItemViewHolder.tvRoomTagDesc.visibility = View.VISIBLE
        }
        roomItemViewHolder.imvAdd.setOnClickListener {
            itemClick.onAddRoomInTag(roomBean)
        }
    }


    override fun getItemCount(): Int {
        // The two extra rows are the title and the description, so two empty lists still give a
        // count of 2.
        return mRoomList.size + mOutRoomList.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                //title
                RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType
            }

            // Example with 3 in-tag rooms: position 0 is the title, 1–3 are rooms, 4 is the
            // description, and 5 onward are out-of-tag rooms.
            position <= mRoomList.size -> {
                RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType
            }

            position == mRoomList.size + 1 -> {
                RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType
            }

            else -> {
                RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType
            }
        }


    }


    /**
     * Only notifies RecyclerView of the move; neither list is reordered here.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemViewType = getItemViewType(position)
        if (itemViewType == RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType) {
            var nameItemViewHolder: RoomNameItemViewHolder = holder as RoomNameItemViewHolder
            nameItemViewHolder.tvDesc?.apply {
                text = context.getString(
                    R.string.roomtagsetting_in_room_manager_desc,
                    roomTag
                )
            }
        } else if (itemViewType == RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType) {
            val roomItemViewHolder = holder as RoomItemViewHolder
            // Subtracting 1 skips the title row at position 0.
            onRoomItemViewHolder(roomItemViewHolder, mRoomList[position - 1])
            var showSize = mRoomList.size

            // The background is set on every bind because holders are recycled: a single room gets
            // all corners rounded, the first gets the top rounded, the last (position equals the
            // size, since the list starts at 1) gets the bottom rounded, and middle rows get a
            // flat theme color.
            if (showSize == 1) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
            } else {
                if (position == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                } else if (position == showSize) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                } else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
            }

        } else if (itemViewType == RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType) {
            // Subtracting the in-tag count and both fixed rows gives the list index; with 3 in-tag
            // rooms, position 5 maps to index 0.
            val roombeanPosition = position - mRoomList.size - 2
            val roombean = if (roombeanPosition >= 0) mOutRoomList[roombeanPosition] else null
            val roomItemViewHolder = holder as RoomOutTagItemViewHolder
            onOutRoomItemViewHolder(roomItemViewHolder, roombean)

            var showSize = mOutRoomList.size
            if (showSize == 1) {
                holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
            } else {
                // Same corner rules as above, but by list index, so the last row is index showSize
                // - 1.
                if (roombeanPosition == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                } else if (roombeanPosition == showSize - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                } else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each view type maps to its own binding; an unknown type falls back to the in-tag room
        // row.
        when (viewType) {
            RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType -> {
                val binding = RoomTagManagerRoomNameItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RoomNameItemViewHolder(binding)
            }
            RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType -> {
                val binding = RoomtagManagmentInRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RoomItemViewHolder(binding)
            }
            // The description row has no views to fill, and onBindViewHolder has no branch for it.
            RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType -> {
                val binding = RoomTagManagerMoreRoomDescBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MoreRoomDescItemViewHolder(binding)
            }
            RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType -> {
                val binding = RoomTagManagmentOutRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RoomOutTagItemViewHolder(binding)
            }
            else -> {
                val binding = RoomtagManagmentInRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RoomItemViewHolder(binding)
            }
        }
    }

    /**
     * Replaces both lists but keeps the current roomTag.
     */
    fun notifyDataChange(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>) {
        mRoomList = inRoom
        mOutRoomList = outRoom
        notifyDataSetChanged()
    }

    /**
     * Also replaces roomTag, so the title row is redrawn with the new name.
     */
    fun notifyDataChange(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>, name: String) {
        mRoomList = inRoom
        mOutRoomList = outRoom
        roomTag = name
        notifyDataSetChanged()
    }

    class RoomOutTagItemViewHolder(itemView: RoomTagManagmentOutRoomItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val imvAdd: ImageView = itemView.imvAdd
        val tvRoom: TextView = itemView.tvRoom
        /**
         * Bound to the binding's tvDevNum view, but it shows the tag name together with the device
         * count, not the count alone.
         */
        val tvRoomTagDesc: TextView = itemView.tvDevNum

    }

    class RoomItemViewHolder(itemView: RoomtagManagmentInRoomItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val imvDelete: ImageView = itemView.imvremove
        val rlTouvh: RelativeLayout = itemView.rlTouch
        val tvRoom: TextView = itemView.tvRoom
        val tvDevNum: TextView = itemView.tvDevNum
    }

    /**
     * itemType is the integer handed to RecyclerView as the view type and compared in every
     * dispatch branch.
     */
    enum class RoomTagUIItemType(val itemType: Int) {
        TYPE_IN_ROOM_NAME_ITEM_TYPE(0),
        TYPE_IN_ROOM_LIST_ITEM_TYPE(1),
        TYPE_DESC_ITEM_TYPE(2),
        TYPE_OUT_ROOM_LIST_ITEM_TYPE(3)
    }

    class MoreRoomDescItemViewHolder(itemView: RoomTagManagerMoreRoomDescBinding) :
        RecyclerView.ViewHolder(itemView.root) {

    }

    class RoomNameItemViewHolder(itemView: RoomTagManagerRoomNameItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvDesc: TextView = itemView.tvDesc


    }
}
