/*
 * Drives the tag choice page: it loads the home's room groups into the page, and saves a room's
 * move to another tag, or to a new tag, through RoomSettingViewModel. The base class closes the
 * page once the model reports the tag sort action done. This class adds a room list observer,
 * gives the room list failure the base failure observer, and removes both in onDestroy.
 */
package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.room.iview.IRoomSettingRoomTagFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

/** Joins the room's tag choice page to the room settings' model: the tags, a move, a new tag. */
class RoomsettingRoomtagPresenter(
    fragment: Fragment,
    private val view: IRoomSettingRoomTagFragment,
    viewModel: RoomSettingViewModel,
) : RoomSettingActionPresenter(fragment, view, viewModel, RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG) {

    private val roomListObserver = Observer<List<RoomGroupBean>> { view.updateData(ArrayList(it)) }

    init {
        val owner = fragment.viewLifecycleOwner
        viewModel.getAllRoomLsit().observe(owner, roomListObserver)
        viewModel.getRequestRoomsFail().observe(owner, failObserver)
    }

    fun getRoomList() = viewModel.getRoomList()

    /** Moves [roomId] from tag [fromTagId] to [toTagId] (0: no tag), keeping every other room. */
    fun saveRoomList(roomId: Long, fromTagId: Long, toTagId: Long) {
        // With no group list loaded there is nothing to rebuild, so the call returns without
        // showing the dialog.
        val groups = viewModel.getAllRoomLsit().value ?: return
        view.showLoadingDialog()
        // Each group's room list is copied without the moved room, then the room is appended to
        // the target tag's list.
        val data = mutableMapOf<String, MutableList<String>>()
        for (group in groups) {
            data[group.roomGroupId.toString()] =
                group.rooms.orEmpty().map { it.roomId.toString() }.filter { it != roomId.toString() }.toMutableList()
        }
        // A target not yet in the map gets a new list. For example, moving room 9 from tag 12 [7,
        // 9] to tag 0 [5] sends 12 → [7] and 0 → [5, 9].
        data.getOrPut(toTagId.toString()) { mutableListOf() }.add(roomId.toString())
        // The tag order follows the group list, leaving out group 0.
        val tags = groups.filter { it.roomGroupId != 0L }.map { it.roomGroupId.toString() }
        viewModel.updateRoomTag(tags.toMutableList(), data)
    }

    fun addRoomToNewRoomTag(roomId: Long, fromTagId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.addRoomToNewRoomTag(roomId, fromTagId, name)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getAllRoomLsit().removeObserver(roomListObserver)
        viewModel.getRequestRoomsFail().removeObserver(failObserver)
    }
}
