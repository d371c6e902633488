package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.bussines.ipcService
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.interior.api.IThingHomePlugin

/** Joins the room's video device page to the room settings' model: the room's cameras, the one shown. */
class RoomVideoDevicePresenter(
    fragment: Fragment,
    private val view: IRoomSettingVideoDeviceFragment,
    viewModel: RoomSettingViewModel,
) : RoomSettingActionPresenter(fragment, view, viewModel, RoomSettingViewModel.ACTION_ROOM_SETTING_VIDEO_BINDING_DEV) {

    /** The room's devices that the camera service knows as cameras, none checked. */
    fun getAllIpcDevice(roomId: Long) {
        val room = PluginManager.service(IThingHomePlugin::class.java).dataInstance.getRoomBean(roomId)
        val cameras = room?.deviceList.orEmpty().filter {
            ipcService?.isIpcDevice(it.devId) == true || ipcService?.hasIpcCapacity(it.devId) == true
        }
        view.updateData(cameras.map { RoomVideoDevBean(it.devId, it.name ?: "", it.iconUrl ?: "", false) })
    }

    /** Saves the checked devices as the ones the room's device list shows video of. */
    fun saveVideoDeviceInRoom(roomId: Long, list: List<RoomVideoDevBean>?) {
        view.showLoadingDialog()
        viewModel.setRoomVideoBindDevList(roomId, list.orEmpty().filter { it.isChecked }.map { it.devId })
    }
}
