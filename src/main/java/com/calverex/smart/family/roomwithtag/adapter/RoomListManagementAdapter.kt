/*
 * Turns a list of room groups (tags) into one flat list of tag header rows and room rows for a
 * RecyclerView, with an optional footer row at the end. setData builds mRoomManagerUIItemList from
 * the input groups and refreshes the whole list. getItemCount and getItemViewType treat the index
 * equal to the list size as the footer. onBindViewHolder picks a rounded or plain background from
 * the types of the row and the row after it, then hands off to a binder for that row type. Clicks
 * go to the RoomManagementItemClickListener, and pro mode is read once when the adapter is built.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomlistFooterViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomtagViewItemBinding
import com.calverex.smart.family.utils.RoomUtils
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class RoomListManagementAdapter(
    val context: Context,
    val itemClick: RoomManagementItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The groups from the last setData call. onRoomTagViewHolder uses their count, including
     * groups that produced no rows, to decide whether an untitled tag row shows a label.
     */
    private var mRoomGroupBeanList: List<RoomGroupBean> = mutableListOf()
    /**
     * The flat rows built by setData. Positions 0 to size-1 map onto this list, and position size
     * is the footer.
     */
    private val mRoomManagerUIItemList = ArrayList<RoomManagerUIItemBean>()

    /**
     * 是否是专家模式
     */
    private var isWholeHouseProMode = false

    /**
     * The service is looked up only once, so the add-tag button keeps its visibility for the
     * adapter's lifetime. If the service is missing or the cast fails, the flag stays false.
     */
    init {
        val service = MicroContext.getServiceManager()
            .findServiceByInterface(AbsWholeHouseService::class.java.name) as? AbsWholeHouseService
        isWholeHouseProMode = service?.isWholeHouseProMode ?: false
    }


    class RoomTagViewHolder(itemRoomTagBinding: RoomlistRoomtagViewItemBinding) :
        RecyclerView.ViewHolder(itemRoomTagBinding.root) {
            val tvTagTitle: TextView = itemRoomTagBinding.tvTagTitle
            val imvEdit: ImageView = itemRoomTagBinding.imvEdit
            val tvNoRooms: TextView = itemRoomTagBinding.tvNoRooms
            val line: View = itemRoomTagBinding.line
        }

    class RoomViewHolder(itemRoomBinding: RoomlistRoomViewItemBinding) :
        RecyclerView.ViewHolder(itemRoomBinding.root) {
            val tvRoomName: TextView = itemRoomBinding.tvRoomName
            val tvDevNum: TextView = itemRoomBinding.tvDevNum
        }

    class RoomManagmentFooterViewHolder(footerViewItemBinding: RoomlistFooterViewItemBinding) :
        RecyclerView.ViewHolder(footerViewItemBinding.root) {
            val tvAddRoom: TextView = footerViewItemBinding.tvAddRoom
            val tvAddRoomTag: TextView = footerViewItemBinding.tvAddRoomtag
        }

    /**
     * 房间管理item类型
     */
    enum class RoomManagerUIItemType(val itemType: Int) {
        ROOM_GROUP_ITEM_TYPE(0),
        ROOM_ITEM_TYPE(1),
        ROOM_FOOTER_ITEM_TYPE(2)
    }

    /**
     * One flat row. Tag rows fill the group fields and roomsNums. Room rows also carry the room
     * title, id and device count. Tag rows always set noRoomTag to false, and room rows copy the
     * onlyNoRoomTag flag from setData.
     */
    class RoomManagerUIItemBean(itemType: RoomManagerUIItemType) {
        var roomGroupId = 0L
        var roomGroupTitle = ""
        var roomTitle = ""
        var roomId = 0L
        var devNum = 0
        var roomsNums = 0

        var noRoomTag = true
        var cItemType: RoomManagerUIItemType = itemType
    }

    /**
     * Listeners are set again on every bind. The add-tag button shows only in pro mode and is GONE
     * otherwise, so it takes no space.
     */
    private fun onRoomManagmentFooterViewHolder(roomManagmentFooterViewHolder: RoomManagmentFooterViewHolder) {
        roomManagmentFooterViewHolder.tvAddRoom.setOnClickListener {
            itemClick.onAddRoom()
        }
        roomManagmentFooterViewHolder.tvAddRoomTag.setOnClickListener {
            itemClick.onAddRoomTag()
        }
        if (isWholeHouseProMode) {
            roomManagmentFooterViewHolder.tvAddRoomTag.visibility = View.VISIBLE
        } else {
            roomManagmentFooterViewHolder.tvAddRoomTag.visibility = View.GONE
        }
    }

    private fun onRoomTagViewHolder(
        roomTagViewHolder: RoomTagViewHolder,
        itemData: RoomManagerUIItemBean
    ) {
        // An empty title marks a group without a name. Its row shows the "untagged rooms" label
        // only when more than one group was passed in. With a single group, the title is hidden.
        if (itemData.roomGroupTitle.isEmpty()) {
            //还有其他标签
            if (mRoomGroupBeanList.size > 1) {
                roomTagViewHolder.tvTagTitle.visibility = View.VISIBLE
                roomTagViewHolder.tvTagTitle.text =
                    context.getString(R.string.room_no_tag_room_name)//未标记房间
            } else {
                roomTagViewHolder.tvTagTitle.visibility = View.GONE
            }
        } else {
            roomTagViewHolder.tvTagTitle.text = itemData.roomGroupTitle
            roomTagViewHolder.tvTagTitle.visibility = View.VISIBLE
        }
        // A tag with no rooms shows the "no rooms" text. The divider is made INVISIBLE rather than
        // GONE, so the row keeps its height.
        if (itemData.roomsNums > 0) {
            roomTagViewHolder.tvNoRooms.visibility = View.GONE
            roomTagViewHolder.line.visibility = View.VISIBLE
        } else {
            roomTagViewHolder.tvNoRooms.visibility = View.VISIBLE
            roomTagViewHolder.line.visibility = View.INVISIBLE
        }

        // Untitled groups can't be edited. The listener is cleared because a recycled holder could
        // still hold the edit listener of the row it showed before.
        if (itemData.roomGroupTitle.isEmpty()) {
            roomTagViewHolder.imvEdit.visibility = View.GONE
            roomTagViewHolder.itemView.setOnClickListener(null)
        } else {
            roomTagViewHolder.imvEdit.visibility = View.VISIBLE
            roomTagViewHolder.itemView.setOnClickListener {
                itemClick.onRoomTagEdit(itemData.roomGroupId, itemData.roomGroupTitle, it)
            }
        }
    }

    private fun onRoomViewHolder(roomViewHolder: RoomViewHolder, itemData: RoomManagerUIItemBean) {
        // Bold only when the input was a single group with id 0. In that case no tag headers are
        // shown, so the rooms stand alone. Setting the typeface to null resets a recycled holder
        // to the default.
        if (itemData.noRoomTag) {
            roomViewHolder.tvRoomName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            roomViewHolder.tvRoomName.typeface = null
        }

        roomViewHolder.tvRoomName.text = itemData.roomTitle
        // Device counts are shown by default when no custom room-management service is found. The
        // service is looked up again on every room bind.
        var showDeviceInRoomManager = true
        val service = getService(AbsCustomRoomManagementService::class) as? AbsCustomRoomManagementService
        if (service != null) {
            showDeviceInRoomManager = service.showDeviceInRoomManager()
        }
        // For example, devNum 3 with counts enabled shows the formatted string with 3. devNum 0 or
        // disabled counts shows an empty string.
        roomViewHolder.tvDevNum.text = if (showDeviceInRoomManager && itemData.devNum != 0)
            context.getString(R.string.homeadv_room_list_item_device_num_des, itemData.devNum)
        else ""

        roomViewHolder.itemView.setOnClickListener { itemClick.onRoomClick(itemData.roomId) }
    }

    /**
     * 标签下有房间时，标签设为顶部圆角，最后一个房间设为底部圆角；
     * 标签下没有房间时，标签显示整圈圆角
     */
    private fun setItemBackageBackground(holder: RecyclerView.ViewHolder, position: Int) {
        // Each row is shaped by looking at the next row. For the last list row, position+1 equals
        // the list size, which getItemViewType reports as the footer, so that row counts as not
        // followed by a room. For example, rows [tagA, room1, room2, tagB] get top-rounded, plain,
        // bottom-rounded and all-rounded backgrounds.
        try {
            when {
                // The first row is handled apart from its type. This covers the case with no tag
                // headers, where a room comes first: it gets top rounding, or full rounding if
                // nothing but a non-room follows.
                position == 0 -> {
                    // 如果第一个item下面不是房间，将其背景设为整圈圆角
                    if (getItemViewType(position + 1) != RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                    } else {
                        // 否则设置顶部圆角
                        holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                    }
                }
                getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType &&
                        getItemViewType(position + 1) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType -> {
                    // 如果tag下面跟着房间，设置为顶部圆角
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                }
                getItemViewType(position) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType &&
                        getItemViewType(position + 1) != RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType -> {
                    // 如果房间下面出现标签或者footer item（没有更多房间），将其背景设为底部圆角，否则不设置圆角背景
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                }
                getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType &&
                        getItemViewType(position + 1) != RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType -> {
                    // 如果tag下面直接出现tag或者footer item（没有该房间标签下的房间），将其背景设为整圈圆角，否则不设置圆角背景
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                }
                else -> {
                    // Rooms in the middle of a group get the flat color. This also clears a
                    // rounded shape left on a recycled holder.
                    holder.itemView.setBackgroundResource(R.color.family_themed_list_item_bg_color)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // The footer row is counted only when rooms are supported. Otherwise the index equal to
        // the list size is never bound.
        return if (RoomUtils.isSupportRoom(context)) {
            mRoomManagerUIItemList.size + 1
        } else {
            mRoomManagerUIItemList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The index equal to the list size is the footer. Any larger index would go past the end
        // of the list.
        return if (position == mRoomManagerUIItemList.size) {
            RoomManagerUIItemType.ROOM_FOOTER_ITEM_TYPE.itemType
        } else {
            mRoomManagerUIItemList[position].cItemType.itemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer gets no background from setItemBackageBackground. It only gets its buttons
        // bound.
        if (position == mRoomManagerUIItemList.size) {
            onRoomManagmentFooterViewHolder(holder as RoomManagmentFooterViewHolder)
        } else {
            val itemData = mRoomManagerUIItemList[position]
            setItemBackageBackground(holder, position)
            // Only tag rows and room rows are bound here. The footer index was already handled
            // above.
            if (getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
                onRoomTagViewHolder(holder as RoomTagViewHolder, itemData)
            } else if (getItemViewType(position) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
                onRoomViewHolder(holder as RoomViewHolder, itemData)
            }
        }
    }

    /**
     * Any viewType other than tag or room produces a footer holder. The tag row is inflated with
     * parent.context, while the other rows use the adapter's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType -> {
                val roomTagViewItemBinding = RoomlistRoomtagViewItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
                RoomTagViewHolder(roomTagViewItemBinding)
            }
            RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType -> {
                val roomViewItemBinding = RoomlistRoomViewItemBinding.inflate(LayoutInflater.from(context),
                    parent, false)
                RoomViewHolder(roomViewItemBinding)
            }
            else -> {
                val roomlistFooterViewItemBinding = RoomlistFooterViewItemBinding.inflate(LayoutInflater.from(context),
                    parent, false)
                RoomManagmentFooterViewHolder(roomlistFooterViewItemBinding)
            }
        }
    }

    /**
     * Replaces the rows completely each time. The old rows are cleared before the new ones are
     * built.
     */
    fun setData(dataList: List<RoomGroupBean>) {
        mRoomGroupBeanList = dataList
        mRoomManagerUIItemList.clear()

        L.d(TAG, "   size: ${dataList.size} ")
        // True when the input is one group with id 0. In that case tag headers are skipped and
        // room rows are shown in bold.
        val onlyNoRoomTag = mRoomGroupBeanList.size == 1 && mRoomGroupBeanList[0].roomGroupId == 0L

        mRoomGroupBeanList.forEach { group ->
            val roomsNumberInThisGroup: Int = group.rooms?.size ?: 0
            L.d(TAG, "   size: $roomsNumberInThisGroup tag :${group.roomGroupName}")
            // A group with no rooms and an empty name produces no rows. For example, groups [id 0
            // with no name and 2 rooms, id 5 "Floor1" with 0 rooms] give: an untitled tag with
            // roomsNums 2, two room rows, then a "Floor1" tag with roomsNums 0.
            if (roomsNumberInThisGroup != 0 || group.roomGroupName.isNotEmpty()) {
                if (!onlyNoRoomTag) {
                    mRoomManagerUIItemList.add(RoomManagerUIItemBean(RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE).apply {
                        roomGroupId = group.roomGroupId
                        roomGroupTitle = group.roomGroupName
                        roomsNums = roomsNumberInThisGroup
                        noRoomTag = false
                    })
                }
                // A null room list counts as 0 rooms here. Such a named group adds only its tag
                // row.
                if (roomsNumberInThisGroup > 0) {
                    group.rooms?.forEach { roomBean ->
                        mRoomManagerUIItemList.add(
                            RoomManagerUIItemBean(RoomManagerUIItemType.ROOM_ITEM_TYPE).apply {
                                roomGroupId = group.roomGroupId
                                roomGroupTitle = group.roomGroupName
                                roomsNums = roomsNumberInThisGroup
                                roomTitle = roomBean.roomName
                                roomId = roomBean.roomId
                                devNum = roomBean.devSize
                                noRoomTag = onlyNoRoomTag
                            })
                    }
                }
            } else {
                L.d(TAG, " no tag room size")
            }
        }
        // Everything is redrawn at once with no diffing. Every binder runs again, including the
        // service lookup in onRoomViewHolder.
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "RoomListManagementAdapter"
    }
}
