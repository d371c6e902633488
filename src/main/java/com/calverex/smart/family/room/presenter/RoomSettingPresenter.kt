/*
 * Drives the room settings page from RoomSettingViewModel: it asks the model for the room's config
 * and the home's tag list, and turns each answer into page updates. Six observers are registered
 * on the given owner at construction; the action failure and the room list failure share one
 * observer, and onDestroy removes all six. Data read directly from the home plugin's data
 * instance, such as the cached room name and device names, is shown at once, while the model's
 * answers arrive later through the observers. showRoomTag matches rooms against the room id that
 * getRoomInfo stores in the model, so getRoomInfo should run first.
 */
package com.calverex.smart.family.room.presenter

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.room.bussines.isSmartHome
import com.calverex.smart.family.room.iview.IRoomSettingFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** Joins the room settings page to its view model: room name, tag, edits and their results. */
class RoomSettingPresenter(
    private val owner: LifecycleOwner,
    private val view: IRoomSettingFragment,
    private val viewModel: RoomSettingViewModel
) {
    /** The tag (room group) the room is in; 0 when it has none. */
    var currentTagId: Long = 0L
        /**
         * Only showRoomTag sets this, each time the tag list arrives.
         */
        private set

    private val roomInfoObserver = Observer<RoomInfoBean?> { it?.let(view::updateData) }
    private val roomListObserver = Observer<List<RoomGroupBean>> { showRoomTag(it) }
    /**
     * A rename success hides the dialog and shows the name the model sends.
     */
    private val nameObserver = Observer<String> { view.hideLoadingDialog(); view.updateRoomName(it) }
    /**
     * The posted room id is not read: any delete success closes the page.
     */
    private val deleteObserver = Observer<Long> { view.hideLoadingDialog(); view.closePage() }
    private val failObserver = Observer<String?> { view.hideLoadingDialog(); it?.let(view::showErrorMsg) }

    init {
        viewModel.getRoomInfoBean().observe(owner, roomInfoObserver)
        viewModel.getAllRoomLsit().observe(owner, roomListObserver)
        viewModel.getUpdateRoomNameSuccess().observe(owner, nameObserver)
        viewModel.getDeleteRoomSuccess().observe(owner, deleteObserver)
        viewModel.getRequestActionFail().observe(owner, failObserver)
        viewModel.getRequestRoomsFail().observe(owner, failObserver)
    }

    fun getRoomInfo(homeId: Long, roomId: Long) {
        viewModel.setRoomId(roomId)
        // The name comes from the home's cached room, so it shows before the config request
        // answers; it is null when the room is not cached.
        view.updateRoomName(homeData().getRoomBean(roomId)?.name)
        viewModel.getRoomConfig(homeId, roomId)
    }

    fun getRoomList() = viewModel.getRoomList()

    private fun showRoomTag(groups: List<RoomGroupBean>) {
        val roomId = viewModel.getRoomId()
        // The first group whose rooms include this room wins; a group with null rooms never
        // matches. For example, groups 0 [5] and 12 [7, 9] give tag 12 for room 9, while room 4
        // matches neither and the tag id becomes 0.
        val group = groups.firstOrNull { g -> g.rooms?.any { it.roomId == roomId } == true }
        currentTagId = group?.roomGroupId ?: 0L
        // Group 0 holds the rooms without a tag; the tag row shows once the home has tags.
        view.showRoomTagItem(groups.any { it.roomGroupId != 0L })
        // A room without a tag passes null as its tag name.
        view.updateRoomTagName(if (currentTagId != 0L) group?.roomGroupName else null)
    }

    fun updateRoomName(roomId: Long, name: String) {
        view.showLoadingDialog()
        viewModel.updateRoomName(roomId, name)
    }

    fun removeRoom(roomId: Long) = viewModel.removeRoom(roomId)

    fun isOpenRoomVideoView(roomId: Long): Boolean = viewModel.isOpenRoomVideoView(roomId)

    fun saveVideoSwitch(status: Boolean) = viewModel.setRoomVideoViewSwitch(status)

    /** The room's video devices: in a smart home the cloud's list, else the ones the user bound. */
    fun getVideoDeviceList(roomId: Long, data: RoomInfoBean): ArrayList<String> =
        if (isSmartHome(viewModel.getHomeId())) {
            // Null ids from the model are dropped; both branches return a new list that the caller
            // may change.
            ArrayList(viewModel.getSmartVideoBindDevList().filterNotNull())
        } else {
            ArrayList(viewModel.getRoomVideoBindDevList(roomId))
        }

    /**
     * Null for a null id or for a device the home's data does not hold.
     */
    fun getDeviceName(devId: String?): String? =
        devId?.let { homeData().getDeviceBean(it)?.name }

    fun goToRoomDevPage(context: Context, roomId: Long, roomName: String) =
        openRoomPage(context, "com.calverex.smart.family.main.view.activity.RoomDeviceSettingActivity", roomId, roomName)

    fun goToRoomScenePage(context: Context, roomId: Long, roomName: String) =
        openRoomPage(context, "com.calverex.smart.family.room.RoomSceneManagentActivity", roomId, roomName)

    /**
     * Starts the named activity in this app's package. The home id extra comes from the model; the
     * room id and name come from the caller.
     */
    private fun openRoomPage(context: Context, page: String, roomId: Long, roomName: String) {
        context.startActivity(
            Intent().setClassName(context, page)
                .putExtra("homeId", viewModel.getHomeId())
                .putExtra("roomId", roomId)
                .putExtra("roomName", roomName)
        )
    }

    /**
     * The plugin service is looked up on each call, not kept in a field.
     */
    private fun homeData() = PluginManager.service(IThingHomePlugin::class.java).dataInstance

    fun onDestroy() {
        viewModel.getRoomInfoBean().removeObserver(roomInfoObserver)
        viewModel.getAllRoomLsit().removeObserver(roomListObserver)
        viewModel.getUpdateRoomNameSuccess().removeObserver(nameObserver)
        viewModel.getDeleteRoomSuccess().removeObserver(deleteObserver)
        viewModel.getRequestActionFail().removeObserver(failObserver)
        viewModel.getRequestRoomsFail().removeObserver(failObserver)
    }
}
