/*
 * Relays the scene management page's requests to its view model, and sends the model's three
 * results back to the page. The constructor registers observers for the scene lists, save success
 * and failure with the given owner, so they deliver only while the owner is active. onDestroy
 * removes the same observer objects. A save shows the loading dialog first; either result hides
 * it, and a success also closes the page.
 */
package com.calverex.smart.family.room.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.family.room.iview.IRoomSceneManagentView
import com.calverex.smart.family.room.viewmodel.RoomSceneManagentViewModel
import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** Joins the room's scene management page to its view model: the lists and their saving. */
class RoomSceneManagentPresenter(
    owner: LifecycleOwner,
    private val view: IRoomSceneManagentView,
    private val viewModel: RoomSceneManagentViewModel
) {
    private val scenesObserver =
        Observer<Pair<List<RoomInfoBean.SceneInRoom>, List<RoomInfoBean.SceneInRoom>>> {
            view.hideLoadingDialog()
            view.updateData(it.first, it.second)
        }
    private val saveObserver = Observer<Boolean> { view.hideLoadingDialog(); view.closePage() }
    /**
     * A null failure message only hides the dialog, so no error text is shown.
     */
    private val failObserver = Observer<String?> { view.hideLoadingDialog(); it?.let(view::showErrorMsg) }

    init {
        viewModel.roomScenes.observe(owner, scenesObserver)
        viewModel.saveSuccess.observe(owner, saveObserver)
        viewModel.requestFail.observe(owner, failObserver)
    }

    fun getRoomSceneList(homeId: Long, roomId: Long) = viewModel.getRoomSceneList(homeId, roomId)

    fun saveRoomSceneList(homeId: Long, roomId: Long, scenes: List<RoomInfoBean.SceneInRoom>) {
        view.showLoadingDialog()
        viewModel.saveRoomSceneList(homeId, roomId, scenes)
    }

    fun onDestroy() {
        viewModel.roomScenes.removeObserver(scenesObserver)
        viewModel.saveSuccess.removeObserver(saveObserver)
        viewModel.requestFail.removeObserver(failObserver)
    }
}
