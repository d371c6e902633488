/*
 * Connects a room list page to RoomManagerViewModel. The constructor subscribes to the model's
 * four LiveData with the fragment as lifecycle owner. Each action method shows the loading view
 * and then starts the model call. Results come back only through these observers, which hide the
 * loading view and pass data, errors, a close or a deleted id to the page. Every construction adds
 * another set of observers, so the page keeps one presenter.
 */
package com.calverex.smart.family.roomwithtag.presenter

import androidx.fragment.app.Fragment
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel

/** Joins a room list page to the shared room model; observers stop with the fragment. */
class RoomListManagementPresenter(
    val context: Fragment,
    val view: IRoomsListManagementFragment,
    val viewModel: RoomManagerViewModel,
) : BasePresenter() {

    init {
        // Adding a tag posts no success code, so this list update is what hides the loading view
        // for that action.
        viewModel.allRoomLsit.observe(context) {
            view.hideLoadingDialog()
            view.updateData(it)
        }
        viewModel.requestActionFail.observe(context) {
            view.hideLoadingDialog()
            // The model posts the callback's errorMessage, which can be null; then the loading
            // view is hidden and no message is shown.
            it?.let { msg -> view.showErrorMsg(msg) }
        }
        viewModel.requestActionSuccess.observe(context) {
            view.hideLoadingDialog()
            // Only a saved order leaves the page (the sort page); other edits stay on it.
            if (it == RoomManagerViewModel.ACTION_SORT_ROOM_WITH_TAG) {
                view.closePage()
            }
        }
        viewModel.deleteRoomSuccess.observe(context) {
            view.hideLoadingDialog()
            view.deleteRoomUpdate(it)
        }
    }

    /**
     * Starts a load without a loading view; the result comes through the allRoomLsit observer.
     */
    fun getRoomlist() = viewModel.getRoomList()

    fun addRoom(name: String) {
        view.showLoadingDialog()
        viewModel.addRoom(name)
    }

    fun addRoomTag(name: String) {
        view.showLoadingDialog()
        viewModel.addRoomTag(name)
    }

    /**
     * The result comes back through deleteRoomSuccess, and the reload that follows arrives through
     * allRoomLsit.
     */
    fun deleteRoom(roomId: Long) {
        view.showLoadingDialog()
        viewModel.deleteRoom(roomId)
    }

    fun updateSortRoomListWithTag(tags: List<String>, sort: Map<String, List<String>>) {
        view.showLoadingDialog()
        viewModel.updateSortRoomListWithTag(tags, sort)
    }
}
