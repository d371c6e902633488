/*
 * Links a room-tag editing screen to the shared RoomManagerViewModel. It holds the group being
 * edited, pushes fresh copies of it to the view, and turns user actions into view-model requests
 * behind a loading dialog. The observers registered in init hide that dialog on success, on
 * failure or after a room deletion. They close the page after a sort or tag deletion, or when the
 * edited group leaves the list. getRoomTag must run first, because list updates are ignored until
 * mRoomGroupBean is set.
 */
package com.calverex.smart.family.roomwithtag.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

class RoomTagManagementPresenter(
    val context: Fragment,
    val view: IRoomTagFragment,
    val viewModel: RoomManagerViewModel,
) :
    BasePresenter() {

    private var mRoomGroupBean: RoomGroupBean? = null

    val allRoomList: MutableList<RoomGroupBean>?
        get() = viewModel.allRoomLsit.value

    init {
        // Each list emission replaces the held group with the object that has the same id.
        viewModel.allRoomLsit.observe(context, { list ->
            if (mRoomGroupBean != null) {
                val currentRoomGroup = list.filter { mRoomGroupBean?.roomGroupId == it.roomGroupId }
                if (currentRoomGroup.isNotEmpty()) {
                    mRoomGroupBean = currentRoomGroup[0]
                    mRoomGroupBean?.let {
                        view.updateData(it)
                    } ?: view.closePage()
                } else {
                    view.closePage()
                }

            }
        })
        viewModel.requestActionFail.observe(context, {
            view.hideLoadingDialog()
            it?.let {
                view.showErrorMsg(msg = it)
            }
        })
        viewModel.requestActionSuccess.observe(context, {
            view.hideLoadingDialog()
            if (it == RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG || it == RoomManagerViewModel.ACTION_DELETE_ROOM_TAG) {
                view.closePage()
            }
        })
        viewModel.deleteRoomSuccess.observe(context, Observer { view.hideLoadingDialog() })
    }

    fun getRoomTag(id: Long) {
        // The last matching group wins. If no id matches, any earlier value stays set.
        viewModel.allRoomLsit.value?.forEach {
            if (it.roomGroupId == id) {
                this.mRoomGroupBean = it
            }
        }
        mRoomGroupBean?.let { view.updateData(it) }
        if (mRoomGroupBean == null) {
            view.closePage()
        }
    }

    fun removeRoomTag(roomTagId: Long) {
        view.showLoadingDialog()
        viewModel.removeRoomTag(roomTagId)
    }

    /**
     * Builds a map from each group id to its new room ids. The edited group gets exactly
     * mRoomList, and any other nonzero group loses the rooms in mRoomList whose tagId is that
     * group. For example, say group 5 holds rooms 1 and 2, and the user keeps 2 and adds room 3
     * (tagId 7). The result maps 5 to [2,3], appends 1 to group 0, and drops 3 from group 7.
     */
    fun saveRoomList(mRoomList: ArrayList<RoomBean>?) {
        view.showLoadingDialog()
        val allRoomList = allRoomList
        val map = mutableMapOf<String, List<String>>()
        allRoomList?.forEach { tag ->
            if (tag.roomGroupId == mRoomGroupBean?.roomGroupId) {
                val newRooms = mRoomList?.map {
                    it.roomId.toString()
                } ?: arrayListOf()
                map[mRoomGroupBean?.roomGroupId.toString()] = newRooms
            } else if (tag.roomGroupId == 0L) {
                //处理未选择的房间
                val newRooms = arrayListOf<RoomBean>()
                // Group 0 receives the edited group's rooms that are no longer selected. They are
                // appended to a copy of its rooms list.
                mRoomGroupBean?.rooms?.forEach { currentRoom ->
                    val targetRoom = mRoomList?.find { currentRoom.roomId == it.roomId }
                    if (targetRoom == null) {
                        newRooms.add(currentRoom)
                    }
                }
                val value = tag.rooms?.plus(newRooms)?.map {
                    it.roomId.toString()
                } ?: mutableListOf<String>()
                map[tag.roomGroupId.toString()] = value
            } else {
                val newRooms: List<String> = tag.rooms?.map {
                    it.roomId.toString()
                } ?: arrayListOf()
                // Copied into a mutable list so that rooms moved to the edited group can be
                // removed from it.
                val rooms = ArrayList(newRooms)
                mRoomList?.filter {
                    it.tagId == tag.roomGroupId
                }?.forEach {
                    rooms.remove(it.roomId.toString())
                }
                map[tag.roomGroupId.toString()] = rooms
            }
        }
        // The order sent with the request is every group id except 0, in the order of the list.
        val roomGroupIds =
            allRoomList?.filter { it.roomGroupId != 0L }?.map { it.roomGroupId.toString() }
                ?: listOf<String>()
        viewModel.updateSortRoomListWithTag(ArrayList(roomGroupIds), map)
    }

    fun updateRoomTagName(roomTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.updateRoomTagName(roomTagId, name)
    }
}
